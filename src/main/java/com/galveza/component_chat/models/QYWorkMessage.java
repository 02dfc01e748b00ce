/*
 * Carries the QY:WorkMsg tag rather than an AY: one, is stored and counted as unread, and leaves
 * its body entirely to TextNoticeMessage.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A work message from a workflow or app, shown as a card.
 */
@MessageTag(value = "QY:WorkMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QYWorkMessage extends TextNoticeMessage {

    public QYWorkMessage() {
    }

    public QYWorkMessage(byte[] data) {
        super(data);
    }

    public QYWorkMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR returns this subclass, so the type survives parcelling.
     */
    public static final Creator<QYWorkMessage> CREATOR = new Creator<QYWorkMessage>() {
        @Override
        public QYWorkMessage createFromParcel(Parcel source) {
            return new QYWorkMessage(source);
        }

        @Override
        public QYWorkMessage[] newArray(int size) {
            return new QYWorkMessage[size];
        }
    };
}
