/*
 * Gives TextNoticeMessage its own tag. It is both stored and counted as unread, unlike the
 * notice-updated line, and its body is handled by the parent.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * A group placard (announcement) update, shown as a card.
 */
@MessageTag(value = "AY:UpdatePlacard", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class UpdatePlacardMessage extends TextNoticeMessage {

    public UpdatePlacardMessage() {
    }

    public UpdatePlacardMessage(byte[] data) {
        super(data);
    }

    public UpdatePlacardMessage(Parcel in) {
        super(in);
    }

    /**
     * CREATOR returns this subclass, so the type survives a trip through a Parcel.
     */
    public static final Creator<UpdatePlacardMessage> CREATOR = new Creator<UpdatePlacardMessage>() {
        @Override
        public UpdatePlacardMessage createFromParcel(Parcel source) {
            return new UpdatePlacardMessage(source);
        }

        @Override
        public UpdatePlacardMessage[] newArray(int size) {
            return new UpdatePlacardMessage[size];
        }
    };
}
