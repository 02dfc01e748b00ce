/*
 * A Serializable holder of a point's id, type, title, creation time and count, all as strings with
 * plain accessors.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A sensor point of a company.
 */
public class JianCeDataEntity implements Serializable {

    private String id;
    private String type;
    private String title;
    /**
     * Kept as the text received; no date format is applied.
     */
    private String created_at;
    /**
     * Text; parse it before doing arithmetic.
     */
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
