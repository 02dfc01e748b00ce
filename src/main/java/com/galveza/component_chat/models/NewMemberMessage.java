/*
 * Only ISPERSISTED is set, so this message is kept in history but adds nothing to the unread
 * count. All content handling is inherited from TextNoticeMessage.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A group's "new member joined" line (gray, centred; not counted as unread).
 */
@MessageTag(value = "AY:NewMember", flag = MessageTag.ISPERSISTED)
public class NewMemberMessage extends TextNoticeMessage {

    public NewMemberMessage() {
    }

    public NewMemberMessage(byte[] data) {
        super(data);
    }

    public NewMemberMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR returns this subclass, so the tag survives a trip through a Parcel.
     */
    public static final Creator<NewMemberMessage> CREATOR = new Creator<NewMemberMessage>() {
        @Override
        public NewMemberMessage createFromParcel(Parcel source) {
            return new NewMemberMessage(source);
        }

        @Override
        public NewMemberMessage[] newArray(int size) {
            return new NewMemberMessage[size];
        }
    };
}
