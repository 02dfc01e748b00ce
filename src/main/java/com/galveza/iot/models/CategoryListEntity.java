/*
 * A Serializable holder of a location's id, name and containerId strings, with no logic;
 * LocationAdapter shows rows from a list of these.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A location (category) of the location tree.
 */
public class CategoryListEntity implements Serializable {

    private String id;
    private String name;
    private String containerId;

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

    public String getContainerId() {
        return containerId;
    }

    public void setContainerId(String containerId) {
        this.containerId = containerId;
    }

}
