/*
 * Puts the FlowAtMsg tag on a subclass of OldFlowAtChatMessage that adds nothing, so decoding,
 * encoding and parcelling all run in the parent.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Workflow @-mention message (AY:FlowAtMsg). The current name of the @Deprecated OldFlowAtChatMessage, whose fields, JSON encoding and
 * Parcel order it keeps.
 */
@MessageTag(value = "AY:FlowAtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FlowAtChatMessage extends OldFlowAtChatMessage {

    public FlowAtChatMessage() {
    }

    public FlowAtChatMessage(byte[] data) {
        super(data);
    }

    public FlowAtChatMessage(Parcel in) {
        super(in);
    }

    /**
     * A CREATOR on this class is what makes unparcelling yield a FlowAtChatMessage rather than an
     * OldFlowAtChatMessage.
     */
    public static final Creator<FlowAtChatMessage> CREATOR = new Creator<FlowAtChatMessage>() {
        @Override
        public FlowAtChatMessage createFromParcel(Parcel source) {
            return new FlowAtChatMessage(source);
        }

        @Override
        public FlowAtChatMessage[] newArray(int size) {
            return new FlowAtChatMessage[size];
        }
    };
}
