package com.altano.coreflow.customfilter.model;

import java.io.Serializable;

/**
 * A field a custom filter can use: its id, title, type and table ("workflow" for an instance's system fields).
 */
public class FilterField implements Serializable {
    /**
     * id alone is not unique. CustomFilterRuleUtil tells fields apart by "table_id", so the same
     * id in two tables is two fields.
     */
    private String id;
    private String title;
    private String type;
    private String table;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }
}
