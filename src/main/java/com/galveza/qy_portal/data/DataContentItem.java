/*
 * Serializable bean that carries four string values, with getters and setters that only read and
 * write the fields. No field has an initializer, so each getter returns null until its setter has
 * been called.
 */
package com.galveza.qy_portal.data;

import java.io.Serializable;

public class DataContentItem implements Serializable {

    private String contentValue;
    private String titleValue;
    private String app_key;
    /**
     * Kept as a plain string; nothing here parses it or checks its format.
     */
    private String last_modified;

    public String getApp_key() {
        return app_key;
    }

    public String getContentValue() {
        return contentValue;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }
}
