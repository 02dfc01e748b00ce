/*
 * Gives TextNoticeMessage its own message tag. The flag NONE means it is neither stored in history
 * nor counted as unread. Decoding, encoding and the Parcel layout all come from the parent.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A countdown notice (e.g. to a maintenance window): its extra is a NoticeMessageBean (start, finish, introduce); SealAppContext shows it as a dialog or a system notification, not in a chat.
 */
@MessageTag(value = "AY:CountDownNotice", flag = MessageTag.NONE)
public class CountDownNoticeMessage extends TextNoticeMessage {

    public CountDownNoticeMessage() {
    }

    /**
     * The wire bytes are decoded by the parent's parser.
     */
    public CountDownNoticeMessage(byte[] data) {
        super(data);
    }

    public CountDownNoticeMessage(Parcel in) {
        super(in);
    }

    /**
     * Declaring CREATOR here makes unparcelling yield this type.
     */
    public static final Creator<CountDownNoticeMessage> CREATOR = new Creator<CountDownNoticeMessage>() {
        @Override
        public CountDownNoticeMessage createFromParcel(Parcel source) {
            return new CountDownNoticeMessage(source);
        }

        @Override
        public CountDownNoticeMessage[] newArray(int size) {
            return new CountDownNoticeMessage[size];
        }
    };
}
