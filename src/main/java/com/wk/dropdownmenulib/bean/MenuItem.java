package com.wk.dropdownmenulib.bean;

/**
 * One tab of a drop-down menu bar: its position and its title.
 */
public class MenuItem {
    private int position;
    private String title;

    /**
     * The title starts empty rather than null.
     */
    public MenuItem(int position) {
        this(position, "");
    }

    public MenuItem(int position, String title) {
        this.position = position;
        this.title = title;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same value as getTitle.
     */
    public String getName() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
