package com.altano.appresource.entity;

import java.io.Serializable;

/**
 * What the global menu is opened with: the page it is opened from and its title.
 */
public class GlobalMenuParams implements Serializable {

    /**
     * Both fields may be null. Being Serializable, the whole object can travel as one Intent
     * extra.
     */
    private String url;
    private String title;

    public GlobalMenuParams() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
