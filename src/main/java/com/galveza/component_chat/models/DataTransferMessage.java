/*
 * Defines a custom chat message type for the RongCloud IM library, registered under the tag
 * AY:DataTransfer and flagged to count toward unread totals and to be stored. On the wire it is a
 * JSON object holding two strings, content and extra. The byte[] constructor reads both, then
 * parses content again as JSON to fill display fields such as title, sender name, count, link,
 * record id and enterprise id. encode writes only content and extra back, so those display fields
 * reach a receiver only inside content. The Parcel constructor and writeToParcel copy all nine
 * fields in one fixed order.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 数据转发消息
 */
@SuppressWarnings("unused")
@MessageTag(value = "AY:DataTransfer", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DataTransferMessage extends MessageContent {

    @JSONField(name = "content")
    private String content;    //消息内容，json格式
    @JSONField(name = "extra")
    private String extra;    //消息扩展信息

    //content的另外属性
    private String app_title;
    private String send_user_name;
    private int count;  //记录数量
    private String link;   //分享链接
    private String entId;  //设置的企业id
    private String recordId;    //记录id
    /**
     * Read from the app_key key of the parsed content and, like the other derived fields, never
     * written by encode.
     */
    private String app_key;


    /**
     * Leaves every string null and count at 0; a sender has to fill content through setContent,
     * because encode serializes only content and extra.
     */
    public DataTransferMessage() {
    }

    /**
     * Decodes the bytes that encode produces on the sending side. Each key is copied only when it
     * is present, so an absent key leaves its field null, or 0 for count. Any exception is caught
     * and printed, for example from null data, malformed JSON, or a content string that is not a
     * JSON object. Fields assigned before the failure keep their values.
     */
    public DataTransferMessage(byte[] data) {
        super();
        String jsonStr = null;
        try {
            jsonStr = new String(data);
            JSONObject jsonObject = JSON.parseObject(jsonStr);
            if (jsonObject.containsKey("extra")) {
                extra = jsonObject.getString("extra");
            }

            if (jsonObject.containsKey("content")) {
                content = jsonObject.getString("content");
            }

            if (jsonObject.containsKey("content")) {
                content = jsonObject.getString("content");
                if (!TextUtils.isEmpty(content)) {
                    // content is a JSON string nested inside the outer object, so it needs a
                    // second parse. An empty content skips this block and leaves every derived
                    // field unset.
                    JSONObject contentObject =  JSON.parseObject(content);
                    if (contentObject.containsKey("app_title")) {
                        app_title = contentObject.getString("app_title");
                    }

                    if (contentObject.containsKey("send_user_name")) {
                        send_user_name = contentObject.getString("send_user_name");
                    }

                    if (contentObject.containsKey("count")) {
                        // getIntValue converts the stored value to an int; when the key is
                        // missing, count keeps its default of 0.
                        count = contentObject.getIntValue("count");
                    }

                    if (contentObject.containsKey("link")) {
                        link = contentObject.getString("link");
                    }

                    if (contentObject.containsKey("app_key")) {
                        app_key = contentObject.getString("app_key");
                    }

                    // record_id is an array under app_config, and only its first element is kept.
                    // For {"app_config":{"record_id":["r1","r2"]}}, recordId becomes r1; an empty
                    // array leaves it null.
                    if (contentObject.containsKey("app_config")) {
                        JSONObject appObject = contentObject.getJSONObject("app_config");

                        if (appObject.containsKey("record_id")) {
                            JSONArray recordArr = appObject.getJSONArray("record_id");
                            if (recordArr.size() > 0) {
                                recordId = recordArr.getString(0);
                            }
                        }
                    }

                    // entId is read after app_config, so an exception thrown inside the app_config
                    // branch skips this step and leaves entId unset even when the key exists.
                    if (contentObject.containsKey("entId")) {
                        entId = contentObject.getString("entId");
                    }
                }
            }
        }catch (Exception e){
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    /**
     * Android's Parcelable entry point; it rebuilds instances through the Parcel constructor,
     * whose read order has to mirror writeToParcel.
     */
    public static final Creator<DataTransferMessage> CREATOR = new Creator<DataTransferMessage>() {
        @Override
        public DataTransferMessage createFromParcel(Parcel source) {
            return new DataTransferMessage(source);
        }

        @Override
        public DataTransferMessage[] newArray(int size) {
            return new DataTransferMessage[size];
        }
    };

    /**
     * Reads fields positionally, in exactly the order writeToParcel writes them. count uses the
     * int reader to match the int write. A new field must go at the same position in both methods,
     * or every later value shifts into the wrong field.
     */
    public DataTransferMessage(Parcel in) {
        super();
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
        this.app_title = ParcelUtils.readFromParcel(in);
        this.send_user_name = ParcelUtils.readFromParcel(in);
        this.count = ParcelUtils.readIntFromParcel(in);
        this.link = ParcelUtils.readFromParcel(in);
        this.entId = ParcelUtils.readFromParcel(in);
        this.recordId = ParcelUtils.readFromParcel(in);
        this.app_key = ParcelUtils.readFromParcel(in);
    }

    /**
     * Serializes content and extra as a UTF-8 JSON object; null or empty content is left out. The
     * derived fields are not written, so receivers rebuild them from content. Returns null if
     * serialization throws.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", content);
            }
            if (!TextUtils.isEmpty("extra")) {
                jsonObj.put("extra", extra);
            }
            return jsonObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Nothing in the parcel is a file descriptor, so the content-description mask is 0.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.app_title);
        ParcelUtils.writeToParcel(dest, this.send_user_name);
        ParcelUtils.writeToParcel(dest, this.count);
        ParcelUtils.writeToParcel(dest, this.link);
        ParcelUtils.writeToParcel(dest, this.entId);
        ParcelUtils.writeToParcel(dest, this.recordId);
        ParcelUtils.writeToParcel(dest, this.app_key);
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

    public String getApp_title() {
        return app_title;
    }

    /**
     * Changes only this field, not content, so the new value travels through writeToParcel but not
     * through encode.
     */
    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }
}
