/*
 * A plain bean for one start-card entry: display name, icon, colour, a value and two access
 * settings, each a String with a getter and setter. It implements Serializable and every field is
 * a String, so an instance can be put whole into a Bundle or an Intent extra.
 */
package com.android.altano.activity.portal.data;

import java.io.Serializable;

/**
 * One entry of the (deprecated) app-start card: a link, chart or app shortcut.
 */
public class AppStartItem implements Serializable {
    private String name;
    private String icon;
    private String color;
    private String value;
    /**
     * accessType and accessShowType are stored as given; nothing here checks their values.
     */
    private String accessType;
    private String accessShowType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAccessType() {
        return accessType;
    }

    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    public String getAccessShowType() {
        return accessShowType;
    }

    public void setAccessShowType(String accessShowType) {
        this.accessShowType = accessShowType;
    }
}
