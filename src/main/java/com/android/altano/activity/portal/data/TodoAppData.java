package com.android.altano.activity.portal.data;

import java.io.Serializable;
import java.util.List;

public class TodoAppData implements Serializable {

    private String appId;
    private String appTodoCountColor;
    private String appName;
    /**
     * Stored as a String, not a number. Nothing here checks that it matches the size of data.
     */
    private String workCount;
    private String app_icon_name;
    private String app_icon_color;
    /**
     * Returned as set, and null until setData is called. Serializing this object needs the list
     * and its items to be serializable.
     */
    private List<WorkBenchTodoItem> data;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTodoCountColor() {
        return appTodoCountColor;
    }

    public void setAppTodoCountColor(String appTodoCountColor) {
        this.appTodoCountColor = appTodoCountColor;
    }

    public List<WorkBenchTodoItem> getData() {
        return data;
    }

    public void setData(List<WorkBenchTodoItem> data) {
        this.data = data;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getWorkCount() {
        return workCount;
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }

    public String getApp_icon_name() {
        return app_icon_name;
    }

    public void setApp_icon_name(String app_icon_name) {
        this.app_icon_name = app_icon_name;
    }

    public String getApp_icon_color() {
        return app_icon_color;
    }

    public void setApp_icon_color(String app_icon_color) {
        this.app_icon_color = app_icon_color;
    }
}
