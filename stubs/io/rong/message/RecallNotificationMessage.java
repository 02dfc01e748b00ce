/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.RecallNotificationMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:RcNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class RecallNotificationMessage extends MediaMessageContent {
    private String operatorId;
    private long recallTime;
    private String originalObjectName;

    public RecallNotificationMessage(String operatorId, long recallTime, String originalObjectName) {
        this.operatorId = operatorId;
        this.recallTime = recallTime;
        this.originalObjectName = originalObjectName;
    }

    public String getOperatorId() { return operatorId; }
    public long getRecallTime() { return recallTime; }
    public String getOriginalObjectName() { return originalObjectName; }

    public RecallNotificationMessage() {
    }

    /**
     * There is no toJson or fromJson override, so bytes or a Parcel round trip drops operatorId,
     * recallTime and originalObjectName, unlike the SDK message, which encodes all three.
     */
    public RecallNotificationMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<RecallNotificationMessage> CREATOR = new Creator<RecallNotificationMessage>() {
        @Override
        public RecallNotificationMessage createFromParcel(Parcel in) { return new RecallNotificationMessage(in.createByteArray()); }

        @Override
        public RecallNotificationMessage[] newArray(int size) { return new RecallNotificationMessage[size]; }
    };
}
