/*
 * Stand-in for the RongCloud IM SDK (io.rong.message.TextMessage). Written from the project's callers; encodes to JSON.
 */
package io.rong.message;

import android.net.Uri;
import android.os.Parcel;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MediaMessageContent;

/**
 * Extends MediaMessageContent here, whereas the SDK's TextMessage extends MessageContent.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class TextMessage extends MediaMessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage m = new TextMessage();
        m.content = text;
        return m;
    }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public java.util.List<String> getSearchableWord() { return java.util.Collections.singletonList(content); }

    @Override
    protected JSONObject toJson() {
        JSONObject o = super.toJson();
        o.put("content", content);
        return o;
    }

    @Override
    protected void fromJson(JSONObject o) {
        super.fromJson(o);
        if (o != null) content = o.getString("content");
    }

    public TextMessage(String content) {
        this.content = content;
    }

    public TextMessage() {
    }

    public TextMessage(byte[] data) {
        fromJson(parse(data));
    }

    public static final Creator<TextMessage> CREATOR = new Creator<TextMessage>() {
        @Override
        public TextMessage createFromParcel(Parcel in) { return new TextMessage(in.createByteArray()); }

        @Override
        public TextMessage[] newArray(int size) { return new TextMessage[size]; }
    };
}
