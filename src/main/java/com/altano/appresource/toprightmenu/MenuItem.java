package com.altano.appresource.toprightmenu;

/**
 * An entry of the top-right pop-up menu: an icon-font name and its text.
 */
public class MenuItem {

    /**
     * icon is a name in the icon font, not a resource id. Either field may be null.
     */
    private String icon;
    private String text;

    /**
     * Leaves both fields null until they are set.
     */
    public MenuItem() {
    }

    public MenuItem(String icon, String text) {
        this.icon = icon;
        this.text = text;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
