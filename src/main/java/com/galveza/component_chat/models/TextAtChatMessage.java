package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Text @-mention message (AY:TextAtMsg). The current name of the @Deprecated OldTextAtChatMessage, whose fields, JSON encoding and
 * Parcel order it keeps.
 */
@MessageTag(value = "AY:TextAtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextAtChatMessage extends OldTextAtChatMessage {

    public TextAtChatMessage() {
    }

    public TextAtChatMessage(byte[] data) {
        super(data);
    }

    public TextAtChatMessage(Parcel in) {
        super(in);
    }

    public static final Creator<TextAtChatMessage> CREATOR = new Creator<TextAtChatMessage>() {
        @Override
        public TextAtChatMessage createFromParcel(Parcel source) {
            return new TextAtChatMessage(source);
        }

        @Override
        public TextAtChatMessage[] newArray(int size) {
            return new TextAtChatMessage[size];
        }
    };
}
