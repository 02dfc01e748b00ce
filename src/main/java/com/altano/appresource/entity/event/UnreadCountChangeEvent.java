package com.altano.appresource.entity.event;

/**
 * The number of unread messages changed: chat messages (code 1, SealAppContext) or the work list's
 * to-do items (code 0, WorkBenchWorkListFragment).
 */
public class UnreadCountChangeEvent {

    private int count;
    /**
     * Defaults to 1, chat messages. A work-list to-do count must call setCode(0).
     */
    private int code = 1;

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
