/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.DestructionCmdMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:BurnAfterReadMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DestructionCmdMessage extends MediaMessageContent {
    /**
     * This list is not written by the inherited toJson, so it comes back empty after encode or
     * parceling; the SDK's message carries the ids in its JSON.
     */
    private final java.util.List<String> burnMessageUIds = new java.util.ArrayList<>();

    public void addBurnMessageUId(String uid) { burnMessageUIds.add(uid); }

    public java.util.List<String> getBurnMessageUIds() { return burnMessageUIds; }

    public DestructionCmdMessage() {
    }

    public DestructionCmdMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<DestructionCmdMessage> CREATOR = new Creator<DestructionCmdMessage>() {
        @Override
        public DestructionCmdMessage createFromParcel(Parcel in) { return new DestructionCmdMessage(in.createByteArray()); }

        @Override
        public DestructionCmdMessage[] newArray(int size) { return new DestructionCmdMessage[size]; }
    };
}
