package com.galveza.dashboard.models;

/**
 * A dashboard category (api2/chartcategory/category): its id and name, filled by fastjson, and
 * whether the category picker shows it as the chosen one.
 */
public class DashBoardClassificationEntity {
    private String id;
    private String name;
    /**
     * Starts false and stays false until setSelected is called.
     */
    private boolean selected;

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
