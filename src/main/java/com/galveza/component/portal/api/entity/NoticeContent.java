package com.galveza.component.portal.api.entity;

import java.io.Serializable;

/**
 * A notice as the dispatcher opens it (noticeClick): the app it comes from and how it opens (open:
 * "link" opens link in the browser, "qyurl" a page of the app, "forbidden" nothing), the app key
 * ("entId_appKey" style), the node or copy it points at, and the enterprise.
 */
public class NoticeContent implements Serializable {

    private String app;
    /**
     * Written entId_appKey, e.g. "12_leave" for enterprise 12 and app key "leave".
     */
    private String app_key;
    /**
     * One of "link", "qyurl" or "forbidden"; only "link" needs the link field.
     */
    private String open;
    private String link;
    private String entId;
    /**
     * cc_id and new_node_key name the copy or the node the notice points at.
     */
    private String cc_id;
    private String new_app_title;
    private String new_node_key;
    private String real_handler;

    /**
     * All fields start null and are filled through the setters.
     */
    public NoticeContent() {
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    public String getNew_app_title() {
        return new_app_title;
    }

    public void setNew_app_title(String new_app_title) {
        this.new_app_title = new_app_title;
    }

    public String getNew_node_key() {
        return new_node_key;
    }

    public void setNew_node_key(String new_node_key) {
        this.new_node_key = new_node_key;
    }

    public String getReal_handler() {
        return real_handler;
    }

    public void setReal_handler(String real_handler) {
        this.real_handler = real_handler;
    }

}
