/*
 * Holds one workbench menu entry, which is either a single app or shortcut or a group whose
 * children sit in data as further entries of the same type, so menus nest to any depth. It has no
 * logic. Each getter returns the field as is, and each setter stores its argument without copying
 * or checking it. It is Serializable, so a whole entry can travel in an Intent or Bundle, children
 * included, when the child list's implementation is itself serializable.
 */
package com.android.altano.activity.workbench.models;

import java.io.Serializable;
import java.util.List;

/**
 * A menu entry (app or shortcut): names, icon, link and, for a group, its child entries.
 */
public class WorkBenchMenuEntity implements Serializable {
    private String id;
    private String name;
    private String short_name;
    private String icon_name;
    private String icon_color;
    private String link;
    private int under_tier;
    /**
     * Stays null until setData is called. A leaf entry may leave it null, so read it with a null
     * check.
     */
    private List<WorkBenchMenuEntity> data;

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

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getUnder_tier() {
        return under_tier;
    }

    public void setUnder_tier(int under_tier) {
        this.under_tier = under_tier;
    }

    public List<WorkBenchMenuEntity> getData() {
        return data;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up in this entry.
     */
    public void setData(List<WorkBenchMenuEntity> data) {
        this.data = data;
    }
}
