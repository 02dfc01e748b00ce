package com.android.altano.activity.workbench.models;

/**
 * A 'new record' shortcut: type dataflow (info form) or workflow (flow form), the app it creates in, its name and icon.
 */
public class WorkBenchMenuAddEntity {
    private String type;
    private String appId;
    private String name;
    /**
     * Empty falls back to the qy-earth icon in WorkBenchMenuAddAdapter.
     */
    private String icon_name;
    /**
     * Read by Color.parseColor, e.g. #4a84fd; an empty or unreadable value keeps the default
     * circle.
     */
    private String icon_color;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }
}
