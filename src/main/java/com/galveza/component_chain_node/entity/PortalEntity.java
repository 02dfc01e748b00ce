package com.galveza.component_chain_node.entity;

/**
 * One portal of the chain-node home's navigation (api2/portal/navigation): its id, the icon-font
 * name of its tab icon and its title.
 */
public class PortalEntity {
    /**
     * The underscore is part of the name; the accessors get_id and set_id keep it.
     */
    private String _id;
    private String iconName;
    private String title;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
