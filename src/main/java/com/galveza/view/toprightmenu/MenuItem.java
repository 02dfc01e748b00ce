package com.galveza.view.toprightmenu;

/**
 * An entry of the top-right pop-up menu: a drawable icon and its text.
 */
public class MenuItem {

    /**
     * A drawable resource id. 0 means no icon, and TopRightMenu draws none for it.
     */
    private int icon;
    private String text;

    public MenuItem() {
    }

    public MenuItem(int icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
