package com.altano.coreflow.info.model;

/**
 * A board column (lane): its title and the value of the lane field (table, field) its cards hold.
 */
public class BoardViewBean {
    /**
     * All four stay null until set. value is the lane field's value shared by this column's cards.
     */
    private String value;
    private String field;
    private String title;
    private String table;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
