/*
 * Groups a list of QuickEntryItem entries with the style settings for showing them, all as plain
 * fields with accessors, and it is Serializable.
 */
package com.android.altano.activity.portal.data;

import java.io.Serializable;
import java.util.List;

public class QuickEntryData implements Serializable {

    /**
     * Returned as set, with no defensive copy, and null until setData is called.
     */
    private List<QuickEntryItem> data;
    private String accessStyle;
    private String showStyle;
    /**
     * Held as a String, so any numeric use needs the reader to parse it.
     */
    private String showNum;
    private String imgType;


    public List<QuickEntryItem> getData() {
        return data;
    }

    public void setData(List<QuickEntryItem> data) {
        this.data = data;
    }

    public String getAccessStyle() {
        return accessStyle;
    }

    public void setAccessStyle(String accessStyle) {
        this.accessStyle = accessStyle;
    }

    public String getShowStyle() {
        return showStyle;
    }

    public void setShowStyle(String showStyle) {
        this.showStyle = showStyle;
    }

    public String getShowNum() {
        return showNum;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }
}
