package com.galveza.component_chat.models;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

import io.rong.common.ParcelUtils;
import io.rong.imlib.model.MessageContent;

/**
 * The body the platform's text notices share (app notice, countdown and offline notices, new
 * member, group notice updates, work messages): JSON {"content": the text shown, "extra": a JSON
 * string for the app}. Each kind is its own subclass under its own message tag.
 */
public abstract class TextNoticeMessage extends MessageContent {
    private String content;

    protected TextNoticeMessage() {
    }

    protected TextNoticeMessage(byte[] data) {
        try {
            // Malformed JSON or null data throws and is only logged. An empty body parses to null.
            // In both cases content and extra stay null and the message still loads.
            JSONObject json = JSON.parseObject(new String(data, StandardCharsets.UTF_8));
            if (json != null) {
                content = json.getString("content");
                // extra is the field inherited from MessageContent.
                extra = json.getString("extra");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    protected TextNoticeMessage(Parcel in) {
        // The read order must match writeToParcel: content first, then extra.
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        json.put("content", content);
        // These key names must match the ones the byte constructor reads.
        json.put("extra", extra);
        return json.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
