package com.altano.coreflow.info.model;

public class InfoShare {
    private boolean read;
    private boolean edit;
    public boolean isEdit() {
        return edit;
    }

    public boolean isRead() {
        return read;
    }

    public void setEdit(boolean p0) {
        this.edit = p0;
    }

    public void setRead(boolean p0) {
        this.read = p0;
    }

}
