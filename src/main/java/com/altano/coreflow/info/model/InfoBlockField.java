package com.altano.coreflow.info.model;

public class InfoBlockField {
    private String type;
    private String field;
    public String getField() {
        return field;
    }

    public String getType() {
        return type;
    }

}
