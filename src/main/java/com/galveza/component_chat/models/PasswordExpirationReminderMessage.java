/*
 * Chat message type carrying two plain strings, content and extra, with no nested parsing. The
 * byte constructor reads both from a JSON object, and encode writes them back as UTF-8 JSON.
 * writeToParcel and the Parcel constructor copy them in the fixed order content then extra, and
 * CREATOR rebuilds instances through that constructor.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 密码过期消息实体
 */

@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "AY:PasswordSecurityRemind")
public class PasswordExpirationReminderMessage extends MessageContent {

    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;


    public PasswordExpirationReminderMessage() {
    }

    public static final Creator<PasswordExpirationReminderMessage> CREATOR = new Creator<PasswordExpirationReminderMessage>() {

        @Override
        public PasswordExpirationReminderMessage createFromParcel(Parcel source) {
            return new PasswordExpirationReminderMessage(source);
        }

        @Override
        public PasswordExpirationReminderMessage[] newArray(int size) {
            return new PasswordExpirationReminderMessage[size];
        }
    };

    /**
     * Must read in the same order writeToParcel writes, content first and then extra.
     */
    public PasswordExpirationReminderMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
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


    /**
     * A missing key leaves its field null; for example {"content":"c"} gives content "c" and extra
     * null. Unparseable data prints a notice and stack trace and leaves both null.
     */
    public PasswordExpirationReminderMessage(byte[] data) {
        try {
            JSONObject object = JSON.parseObject(new String(data));
            if (object.containsKey("extra")) {
                extra = object.getString("extra");
            }
            if (object.containsKey("content")) {
                content = object.getString("content");
            }
        } catch (Exception e) {
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }


    @Override
    public byte[] encode() {
        try {
            JSONObject object = new JSONObject();
            // An empty content is left out of the JSON, so a receiver decoding it gets null rather
            // than an empty string.
            if (!TextUtils.isEmpty(content)) {
                object.put("content", content);
            }
            if (!TextUtils.isEmpty("extra")) {
                object.put("extra", extra);
            }
            return object.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON or encoding to UTF-8 throws.
        return null;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
