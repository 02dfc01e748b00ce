/*
 * Holds the settings for an app-content portal entry: which app and tabs to read, the display
 * style, color and icon, whether an add action shows, and where the title and content values come
 * from. The source of each value is given as an id, table and field-type trio. It is a plain bean
 * with one getter and one setter per field and no logic. It implements Serializable.
 */
package com.android.altano.activity.portal.data;

import java.io.Serializable;
import java.util.List;

public class AppContentData implements Serializable {
    private String appStyle;
    private String app_id;
    /**
     * Stored and returned as the given reference. Serializing this object needs the list's
     * concrete class to be serializable.
     */
    private List<String> appTab;
    private List<String> app_tabNames;
    private String app_type;
    private String color;
    private String icon;
    /**
     * The getter is isShowAdd and the setter is setShowAdd, so JavaBeans introspection sees a
     * property named showAdd.
     */
    private boolean isShowAdd;
    /**
     * The content value's id, table and field type, kept next to the matching title fields below.
     */
    private String contentId;
    private String contentTable;
    private String titleId;
    private String titleTable;
    private String titleFieldType;
    private String contentFieldType;

    public String getAppStyle() {
        return appStyle;
    }

    public void setAppStyle(String appStyle) {
        this.appStyle = appStyle;
    }

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public List<String> getAppTab() {
        return appTab;
    }

    public void setAppTab(List<String> appTab) {
        this.appTab = appTab;
    }

    public List<String> getApp_tabNames() {
        return app_tabNames;
    }

    public void setApp_tabNames(List<String> app_tabNames) {
        this.app_tabNames = app_tabNames;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean isShowAdd() {
        return isShowAdd;
    }

    public void setShowAdd(boolean showAdd) {
        isShowAdd = showAdd;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getContentTable() {
        return contentTable;
    }

    public void setContentTable(String contentTable) {
        this.contentTable = contentTable;
    }

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleTable() {
        return titleTable;
    }

    public void setTitleTable(String titleTable) {
        this.titleTable = titleTable;
    }

    public String getTitleFieldType() {
        return titleFieldType;
    }

    public void setTitleFieldType(String titleFieldType) {
        this.titleFieldType = titleFieldType;
    }

    public String getContentFieldType() {
        return contentFieldType;
    }

    public void setContentFieldType(String contentFieldType) {
        this.contentFieldType = contentFieldType;
    }
}
