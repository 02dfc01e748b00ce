/*
 * Gives TextNoticeMessage its own message tag, with every constructor passing straight to the
 * parent. Its flags make it stored in history and counted as unread.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * An application's notice to the user (shown as a card in its sender's chat).
 */
@MessageTag(value = "AY:AppNotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class AppNoticeMessage extends TextNoticeMessage {

    public AppNoticeMessage() {
    }

    public AppNoticeMessage(byte[] data) {
        super(data);
    }

    public AppNoticeMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR builds this class rather than the parent, so a parcelled message comes back as an
     * AppNoticeMessage.
     */
    public static final Creator<AppNoticeMessage> CREATOR = new Creator<AppNoticeMessage>() {
        @Override
        public AppNoticeMessage createFromParcel(Parcel source) {
            return new AppNoticeMessage(source);
        }

        @Override
        public AppNoticeMessage[] newArray(int size) {
            return new AppNoticeMessage[size];
        }
    };
}
