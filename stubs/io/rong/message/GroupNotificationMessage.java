/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.GroupNotificationMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:GrpNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GroupNotificationMessage extends MediaMessageContent {
    private String operatorUserId;
    private String operation;
    private String data;
    private String message;

    public static GroupNotificationMessage obtain(String operatorUserId, String operation, String data, String message) {
        GroupNotificationMessage m = new GroupNotificationMessage();
        m.operatorUserId = operatorUserId;
        m.operation = operation;
        m.data = data;
        m.message = message;
        return m;
    }

    public String getOperatorUserId() { return operatorUserId; }
    public String getOperation() { return operation; }
    public String getData() { return data; }
    public String getMessage() { return message; }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        o.put("operatorUserId", operatorUserId);
        o.put("operation", operation);
        o.put("data", data);
        o.put("message", message);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o == null) return;
        operatorUserId = o.getString("operatorUserId");
        operation = o.getString("operation");
        data = o.getString("data");
        message = o.getString("message");
    }

    public GroupNotificationMessage() {
    }

    public GroupNotificationMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<GroupNotificationMessage> CREATOR = new Creator<GroupNotificationMessage>() {
        @Override
        public GroupNotificationMessage createFromParcel(Parcel in) { return new GroupNotificationMessage(in.createByteArray()); }

        @Override
        public GroupNotificationMessage[] newArray(int size) { return new GroupNotificationMessage[size]; }
    };
}
