/*
 * Holds one app hit from the workbench search: its id, display name, link and icon data. It is a
 * plain holder with no logic, and its setters store values unchecked.
 */
package com.android.altano.activity.workbench.models;

/**
 * An app found by the workbench search.
 */
public class WorkBenchSearchAppEntity {
    private String id;
    private String name;
    /**
     * Kept as the text that was given; nothing here parses or checks it.
     */
    private String link;
    private String icon_name;
    private String icon_color;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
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
