package com.altano.coreflow.customfilter.model;

public class FilterField {
    private String id;
    private String title;
    public void setTitle(String p0) {
        this.title = p0;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

}
