/*
 * A portal as loaded from the server: id, title, short name, background image and its list of
 * cards. PortalSwitchActivity lists portals by title and uses get_id both to mark the current one
 * and to request a switch.
 */
package com.android.altano.activity.portal.data;

import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;

import java.util.List;

/**
 * A portal: its id, names, background image and its cards (rebuilt by ComponentManager from the type of each entry).
 */
public class PortalData {
    private String _id;
    private String title;
    private String short_name;
    private String img;
    private List<BaseComponentData> componentList;

    /**
     * This is the id compared with the current portal and sent to portalSwitch; TextUtils.equals
     * there treats two null ids as equal.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public List<BaseComponentData> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<BaseComponentData> componentList) {
        this.componentList = componentList;
    }
}
