/*
 * Encodes a quoted reply as a UTF-8 JSON object with the keys content, quoteUserId, quoteUserName,
 * quoteContent and, when set, extra, and decodes the same keys from received bytes. A separate
 * Parcel path writes and reads the five strings in a fixed order. obtain builds an outgoing
 * message and leaves extra unset.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * A chat text that quotes an earlier message: the text, and who sent the quoted message and what
 * it said.
 */
@MessageTag(value = "QY:QuoteTxtMsg", flag = 3)
public class QuoteTextMessage extends MessageContent {

    private String content;
    private String quoteUserId;
    private String quoteUserName;
    private String quoteContent;

    public QuoteTextMessage() {
    }

    public QuoteTextMessage(byte[] data) {
        super(data);
        try {
            // Each key is read on its own, so a missing key leaves only its field null. An empty
            // body, or one that is not a JSON object, fails inside the try and leaves every field
            // null.
            JSONObject object = JSONObject.parseObject(new String(data, "UTF-8"));
            content = object.getString("content");
            quoteUserId = object.getString("quoteUserId");
            quoteUserName = object.getString("quoteUserName");
            quoteContent = object.getString("quoteContent");
            extra = object.getString("extra");
        } catch (Exception ignored) {
            // an unreadable body leaves the fields empty
        }
    }

    /**
     * Reads the same five strings, in the same order, that writeToParcel writes, with extra last.
     */
    protected QuoteTextMessage(Parcel in) {
        content = in.readString();
        quoteUserId = in.readString();
        quoteUserName = in.readString();
        quoteContent = in.readString();
        extra = in.readString();
    }

    /**
     * obtain sets only the four quote fields, so a message built here encodes without an extra
     * key.
     */
    public static QuoteTextMessage obtain(String content, String quoteUserId, String quoteUserName, String quoteContent) {
        QuoteTextMessage message = new QuoteTextMessage();
        message.content = content;
        message.quoteUserId = quoteUserId;
        message.quoteUserName = quoteUserName;
        message.quoteContent = quoteContent;
        return message;
    }

    @Override
    public byte[] encode() {
        JSONObject object = new JSONObject();
        object.put("content", content);
        object.put("quoteUserId", quoteUserId);
        object.put("quoteUserName", quoteUserName);
        object.put("quoteContent", quoteContent);
        // extra is added only when it is non-empty, so a null or empty extra is left out of the
        // JSON, and decoding then reads it back as null rather than as an empty string.
        if (!TextUtils.isEmpty(extra)) {
            object.put("extra", extra);
        }
        try {
            // If encoding fails, the method returns null instead of throwing, so the caller gets
            // no bytes.
            return object.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    public static final Creator<QuoteTextMessage> CREATOR = new Creator<QuoteTextMessage>() {
        @Override
        public QuoteTextMessage createFromParcel(Parcel in) {
            return new QuoteTextMessage(in);
        }

        @Override
        public QuoteTextMessage[] newArray(int size) {
            return new QuoteTextMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(quoteUserId);
        dest.writeString(quoteUserName);
        dest.writeString(quoteContent);
        dest.writeString(extra);
    }

    public String getContent() {
        return content;
    }

    public String getQuoteUserId() {
        return quoteUserId;
    }

    public String getQuoteUserName() {
        return quoteUserName;
    }

    public String getQuoteContent() {
        return quoteContent;
    }
}
