package com.altano.appresource.entity.event;

/**
 * The number of unread messages changed.
 */
public class UnreadCountChangeEvent {

    private int count;
    private int code;

    public UnreadCountChangeEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
