/*
 * Only ISPERSISTED is set, so this line stays in history without raising the unread count. Its
 * body is handled entirely by TextNoticeMessage.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A group's "notice updated" line.
 */
@MessageTag(value = "AY:UpdateNotice", flag = MessageTag.ISPERSISTED)
public class UpdateNoticeMessage extends TextNoticeMessage {

    public UpdateNoticeMessage() {
    }

    public UpdateNoticeMessage(byte[] data) {
        super(data);
    }

    public UpdateNoticeMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR returns this subclass, so the type survives a trip through a Parcel.
     */
    public static final Creator<UpdateNoticeMessage> CREATOR = new Creator<UpdateNoticeMessage>() {
        @Override
        public UpdateNoticeMessage createFromParcel(Parcel source) {
            return new UpdateNoticeMessage(source);
        }

        @Override
        public UpdateNoticeMessage[] newArray(int size) {
            return new UpdateNoticeMessage[size];
        }
    };
}
