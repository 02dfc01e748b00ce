package com.galveza.entity;

/**
 * Posted on the event bus to ask a list to reload (after a post was published), with what changed.
 */
public class RefreshObject {

    /**
     * type says what changed, and the receiver reads data according to it.
     */
    private String type;
    private Object data;

    public RefreshObject() {
    }

    public RefreshObject(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
