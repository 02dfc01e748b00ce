/*
 * Carries one display row: an app key, a title value, a content value and a last-modified string,
 * each held as a String with plain accessors and serialized with the object.
 */
package com.android.altano.activity.portal.data;

import java.io.Serializable;

public class DataContentItem implements Serializable {
    private String app_key;
    private String titleValue;
    private String contentValue;
    /**
     * Kept as a raw String. Nothing here parses it into a date.
     */
    private String last_modified;

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getTitleValue() {
        return titleValue;
    }

    public void setTitleValue(String titleValue) {
        this.titleValue = titleValue;
    }

    public String getContentValue() {
        return contentValue;
    }

    public void setContentValue(String contentValue) {
        this.contentValue = contentValue;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }
}
