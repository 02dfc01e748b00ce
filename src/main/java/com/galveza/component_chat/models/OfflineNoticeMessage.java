/*
 * Gives TextNoticeMessage its own message tag. The flag NONE means it is neither stored in history
 * nor counted as unread. All content handling is inherited from the parent.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * An offline (service stop) notice: its extra is a NoticeMessageBean; handled like the countdown notice.
 */
@MessageTag(value = "AY:OfflineNotice", flag = MessageTag.NONE)
public class OfflineNoticeMessage extends TextNoticeMessage {

    public OfflineNoticeMessage() {
    }

    public OfflineNoticeMessage(byte[] data) {
        super(data);
    }

    public OfflineNoticeMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR returns this subclass, so the type survives a trip through a Parcel.
     */
    public static final Creator<OfflineNoticeMessage> CREATOR = new Creator<OfflineNoticeMessage>() {
        @Override
        public OfflineNoticeMessage createFromParcel(Parcel source) {
            return new OfflineNoticeMessage(source);
        }

        @Override
        public OfflineNoticeMessage[] newArray(int size) {
            return new OfflineNoticeMessage[size];
        }
    };
}
