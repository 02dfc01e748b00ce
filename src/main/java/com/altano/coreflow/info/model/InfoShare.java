package com.altano.coreflow.info.model;

/** A person a record is shared with, and whether they may read and edit it. */
public class InfoShare {
    private String id;
    private String name;
    /**
     * The two rights are kept so that edit implies read; both setters below keep this, whichever
     * of the two changes.
     */
    private boolean read;
    private boolean edit;

    public InfoShare() {
    }

    /**
     * A share added by name starts with the read right only; edit stays false until set.
     */
    public InfoShare(String id, String name) {
        this.id = id;
        this.name = name;
        this.read = true;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isEdit() {
        return edit;
    }

    public boolean isRead() {
        return read;
    }

    /** Edit right includes reading. */
    public void setEdit(boolean edit) {
        this.edit = edit;
        if (edit) {
            read = true;
        }
    }

    /** Without reading there is no editing either. */
    public void setRead(boolean read) {
        this.read = read;
        if (!read) {
            edit = false;
        }
    }
}
