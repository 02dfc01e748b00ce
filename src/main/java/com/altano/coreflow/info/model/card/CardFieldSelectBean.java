package com.altano.coreflow.info.model.card;

import java.io.Serializable;

/**
 * A field chosen for a card slot: its title, table and field id, and the slot (property:
 * keyColumn, first, second, attribute1...).
 */
public class CardFieldSelectBean implements Serializable {
    private String table;
    private String title;
    private String field;
    private String property;

    public CardFieldSelectBean() {
    }

    /**
     * property is left null until setProperty. CardFieldStore matches slots by property, and a
     * bean without one is never matched to a slot.
     */
    public CardFieldSelectBean(String title, String table, String field) {
        this.title = title;
        this.table = table;
        this.field = field;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }
}
