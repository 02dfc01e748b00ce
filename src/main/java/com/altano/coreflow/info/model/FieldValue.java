package com.altano.coreflow.info.model;

import java.io.Serializable;

/**
 * One cell of a list row: the field id, its raw value, its role in the card (keyColumn, first,
 * second, attribute...) and the field type used to format the value.
 */
public class FieldValue implements Serializable {
    /**
     * Serializable, and every field is a String. A field added later must be serializable as well.
     */
    private String id;
    private String value;
    private String property;
    private String type;
    private String table_id;

    public FieldValue() {
    }

    /**
     * type and table_id stay null here, so type-based formatting needs setType first.
     */
    public FieldValue(String id, String value, String property) {
        this.id = id;
        this.value = value;
        this.property = property;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTable_id() {
        return table_id;
    }

    public void setTable_id(String table_id) {
        this.table_id = table_id;
    }
}
