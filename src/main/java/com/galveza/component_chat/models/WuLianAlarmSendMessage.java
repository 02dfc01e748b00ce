/*
 * Holds seven string fields plus the inherited extra, in two forms that must stay in step. On the
 * wire it is a flat JSON object: the byte[] constructor reads the keys that encode writes. In a
 * Parcel the fields go in one fixed order that writeToParcel and the Parcel constructor share. The
 * fields are set only by these constructors, and the getters expose them read-only.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * IoT alarm message: a device alarm of one company (title, time, sensor type, send status) that
 * opens the alarm's detail.
 */
@MessageTag(value = "AY:WuLianAlarmSend", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class WuLianAlarmSendMessage extends MessageContent {
    private String title;
    private String titleId;
    private String companyName;
    private String time;
    private String categoryId;
    private String status;
    private String type;

    public WuLianAlarmSendMessage() {
    }

    /**
     * Any failure, such as unparsable JSON or a parse that yields null, is printed and swallowed,
     * leaving the fields read so far and the rest null. A missing key simply leaves that field
     * null.
     */
    public WuLianAlarmSendMessage(byte[] data) {
        try {
            JSONObject json = JSON.parseObject(new String(data, "UTF-8"));
            title = json.getString("title");
            titleId = json.getString("titleId");
            companyName = json.getString("companyName");
            time = json.getString("time");
            categoryId = json.getString("categoryId");
            status = json.getString("status");
            type = json.getString("type");
            // extra is the inherited MessageContent field and travels in the same JSON object.
            extra = json.getString("extra");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fields are read in exactly writeToParcel's order; a field added to only one side shifts
     * every later field.
     */
    public WuLianAlarmSendMessage(Parcel in) {
        title = ParcelUtils.readFromParcel(in);
        titleId = ParcelUtils.readFromParcel(in);
        companyName = ParcelUtils.readFromParcel(in);
        time = ParcelUtils.readFromParcel(in);
        categoryId = ParcelUtils.readFromParcel(in);
        status = ParcelUtils.readFromParcel(in);
        type = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);
    }

    /**
     * CREATOR rebuilds the message from a Parcel through the Parcel constructor.
     */
    public static final Creator<WuLianAlarmSendMessage> CREATOR = new Creator<WuLianAlarmSendMessage>() {
        @Override
        public WuLianAlarmSendMessage createFromParcel(Parcel source) {
            return new WuLianAlarmSendMessage(source);
        }

        @Override
        public WuLianAlarmSendMessage[] newArray(int size) {
            return new WuLianAlarmSendMessage[size];
        }
    };

    @Override
    public byte[] encode() {
        // The keys match those the byte[] constructor reads. fastjson leaves null fields out by
        // default, and decoding then returns null for them again.
        JSONObject json = new JSONObject();
        json.put("title", title);
        json.put("titleId", titleId);
        json.put("companyName", companyName);
        json.put("time", time);
        json.put("categoryId", categoryId);
        json.put("status", status);
        json.put("type", type);
        json.put("extra", extra);
        try {
            return json.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field.
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, titleId);
        ParcelUtils.writeToParcel(dest, companyName);
        ParcelUtils.writeToParcel(dest, time);
        ParcelUtils.writeToParcel(dest, categoryId);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, extra);
    }

    public String getTitle() { return title; }
    public String getTitleId() { return titleId; }
    public String getCompanyName() { return companyName; }
    public String getTime() { return time; }
    public String getCategoryId() { return categoryId; }
    public String getStatus() { return status; }
    public String getType() { return type; }
}
