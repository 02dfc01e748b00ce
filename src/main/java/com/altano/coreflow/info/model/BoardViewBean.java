package com.altano.coreflow.info.model;

public class BoardViewBean {
    private String value;
    private String field;
    private String title;
    private String table;
    public String getTable() {
        return table;
    }

    public String getTitle() {
        return title;
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

}
