/*
 * Carries an int tag and, optionally, a Rong IM Message as one event value, so both travel
 * together between senders and receivers. QRCODE_SCAN_ENENT is one tag value, 1000.
 */
package com.altano.appresource.entity.event;

import io.rong.imlib.model.Message;

/**
 * 双向沟通
 */
public class CommonEvent {
    public static final int QRCODE_SCAN_ENENT = 1000;
    private Message message;
    private int messageTag;

    public CommonEvent(Message message, int messageTag) {
        this.message = message;
        this.messageTag = messageTag;
    }

    /**
     * Leaves the message null, so anyone reading getMessage on such an event must handle null.
     */
    public CommonEvent(int messageTag){
        this.messageTag = messageTag;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getMessageTag() {
        return messageTag;
    }

    public void setMessageTag(int messageTag) {
        this.messageTag = messageTag;
    }
}
