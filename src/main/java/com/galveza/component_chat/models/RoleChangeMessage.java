package com.galveza.component_chat.models;

import android.os.Parcel;

import io.rong.imlib.MessageTag;

/**
 * Role change notice (AY:RoleChange). The current name of the @Deprecated OldRoleChangeMessage, whose fields, JSON encoding and
 * Parcel order it keeps.
 */
@MessageTag(value = "AY:RoleChange", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RoleChangeMessage extends OldRoleChangeMessage {

    public RoleChangeMessage() {
    }

    public RoleChangeMessage(byte[] data) {
        super(data);
    }

    public RoleChangeMessage(Parcel in) {
        super(in);
    }

    /**
     * Without this field, Parcelable's lookup of CREATOR would find the inherited one and rebuild
     * an OldRoleChangeMessage under the old tag instead of this one.
     */
    public static final Creator<RoleChangeMessage> CREATOR = new Creator<RoleChangeMessage>() {
        @Override
        public RoleChangeMessage createFromParcel(Parcel source) {
            return new RoleChangeMessage(source);
        }

        @Override
        public RoleChangeMessage[] newArray(int size) {
            return new RoleChangeMessage[size];
        }
    };
}
