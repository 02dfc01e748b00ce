/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.DiscussionNotificationMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

@MessageTag(value = "RC:DizNtf", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DiscussionNotificationMessage extends MediaMessageContent {
    /**
     * These three fields are not written by the inherited toJson, so type comes back 0 and
     * operator and extension come back null after encode or parceling; the SDK's message encodes
     * them.
     */
    private int type;
    private String operator;
    private String extension;

    public static DiscussionNotificationMessage obtain(int type, String operator, String extension) {
        DiscussionNotificationMessage m = new DiscussionNotificationMessage();
        m.type = type;
        m.operator = operator;
        m.extension = extension;
        return m;
    }

    public int getType() { return type; }
    public String getOperator() { return operator; }
    public String getExtension() { return extension; }

    public DiscussionNotificationMessage() {
    }

    public DiscussionNotificationMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<DiscussionNotificationMessage> CREATOR = new Creator<DiscussionNotificationMessage>() {
        @Override
        public DiscussionNotificationMessage createFromParcel(Parcel in) { return new DiscussionNotificationMessage(in.createByteArray()); }

        @Override
        public DiscussionNotificationMessage[] newArray(int size) { return new DiscussionNotificationMessage[size]; }
    };
}
