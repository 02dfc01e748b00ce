package com.altano.appresource.entity.event;

import io.rong.imlib.model.Message;

/**
 * Posted when the signed-in user or enterprise changed (code 1 user, 2 enterprise, 3 a refresh),
 * so screens showing the user reload it.
 */
public class SwitchUserEvent {

    private Message message;
    private int code;

    /**
     * Leaves message null and code 0, which is none of the codes 1, 2 or 3.
     */
    public SwitchUserEvent() {
    }

    public SwitchUserEvent(Message message, int code) {
        this.message = message;
        this.code = code;
    }

    public Message getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
