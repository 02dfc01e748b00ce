/*
 * Models a shared data table message: the JSON payload holds content and extra strings, and
 * content is a nested JSON object from which the byte[] constructor pulls a title, sender name,
 * count, link, entId, app_key and the first record id. encode() sends only content and extra, so
 * every derived field reaches the receiver inside content. The Parcel constructor and
 * writeToParcel carry content, extra and the seven derived fields in one fixed order, with count
 * as the only int. The tag flags have the SDK store the message and count it as unread.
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
 * 数据共享 表格
 */
@MessageTag(value = "AY:DataShare", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class DataShareMessage extends MessageContent {
    /**
     * Holds the nested JSON string as received; the fields below are derived from it.
     */
    @JSONField(name = "content")
    private String content;
    /**
     * 消息描述内容不显示
     */
    @JSONField(name = "extra")
    private String extra;

    private String app_title;
    private String send_user_name;
    /**
     * Stays 0 when content lacks the key; getIntValue also yields 0 for a null value because it
     * returns a primitive.
     */
    private int count;
    private String link;
    private String entId;
    /**
     * Keeps only the first element of the record_id array under app_config.
     */
    private String recordId;
    private String app_key;




    /**
     * Used for outgoing messages, which need content set before encode() runs.
     */
    public DataShareMessage() {

    }

    /**
     * Lets the Android framework rebuild instances from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Creator<DataShareMessage> CREATOR = new Creator<DataShareMessage>() {

        @Override
        public DataShareMessage createFromParcel(Parcel source) {
            return new DataShareMessage(source);
        }

        @Override
        public DataShareMessage[] newArray(int size) {
            return new DataShareMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实体类的静态函数 CREATOR,否则抛出BadParcelableException异常
     *
     * @param in
     */
    public DataShareMessage(Parcel in) {
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);

        app_title = ParcelUtils.readFromParcel(in);
        send_user_name = ParcelUtils.readFromParcel(in);
        // count is the only int in the Parcel layout, so it must be read with readIntFromParcel at
        // exactly this position, between send_user_name and link.
        count = ParcelUtils.readIntFromParcel(in);
        link = ParcelUtils.readFromParcel(in);
        entId = ParcelUtils.readFromParcel(in);
        recordId = ParcelUtils.readFromParcel(in);
        app_key = ParcelUtils.readFromParcel(in);
    }

    /**
     * 将类的数据编码成byte数组，以便于在网络上发送此消息
     *
     * @return
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObj = new JSONObject();
            // Only content and extra are written; the derived fields are not serialized separately
            // and receivers rebuild them from content.
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", this.content);
            }
            if (!TextUtils.isEmpty("extra")) {
                jsonObj.put("extra", this.extra);
            }
            return jsonObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when building the JSON or encoding it as UTF-8 throws.
        return null;
    }

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型表示。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param out
     * @param flags
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        ParcelUtils.writeToParcel(out, this.content);
        ParcelUtils.writeToParcel(out, this.extra);

        ParcelUtils.writeToParcel(out, this.app_title);
        ParcelUtils.writeToParcel(out, this.send_user_name);
        // Written as an int to match readIntFromParcel in the Parcel constructor.
        ParcelUtils.writeToParcel(out, this.count);
        ParcelUtils.writeToParcel(out, this.link);
        ParcelUtils.writeToParcel(out, this.entId);
        ParcelUtils.writeToParcel(out, this.recordId);
        ParcelUtils.writeToParcel(out, this.app_key);
    }

    /**
     * 构造函数初始化
     *
     * @param data
     */
    public DataShareMessage(byte[] data) {
        String jsonStr = null;
        try {
            // Decoding reads extra first, then content, then parses content as its own JSON object
            // to fill the derived fields.
            jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);

            if (jsonObj.containsKey("extra")) {
                this.extra = jsonObj.getString("extra");
            }

            if (jsonObj.containsKey("content")) {
                this.content = jsonObj.getString("content");
            }

            if (jsonObj.containsKey("content")) {
                this.content = jsonObj.getString("content");
                // Skipped when content is empty, leaving every derived field at null or 0.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    if (jsonObject.containsKey("app_title")) {
                        this.app_title = jsonObject.getString("app_title");
                    }
                    if (jsonObject.containsKey("send_user_name")) {
                        this.send_user_name = jsonObject.getString("send_user_name");
                    }
                    if (jsonObject.containsKey("count")) {
                        this.count = jsonObject.getIntValue("count");
                    }
                    if (jsonObject.containsKey("app_key")) {
                        this.app_key = jsonObject.getString("app_key");
                    }
                    // Example: content {"app_config":{"record_id":["r1","r2"]}} gives recordId r1;
                    // an empty array leaves recordId null, and a missing record_id key skips the
                    // lookup.
                    if (jsonObject.containsKey("app_config")) {
                        JSONObject appConfig = jsonObject.getJSONObject("app_config");
                        if (appConfig.containsKey("record_id")) {
                            JSONArray jsonArray = appConfig.getJSONArray("record_id");
                            if (jsonArray.size() > 0) {
                                this.recordId = jsonArray.getString(0);
                            }
                        }
                    }

                    if (jsonObject.containsKey("link")) {
                        this.link = jsonObject.getString("link");
                    }
                    if (jsonObject.containsKey("entId")) {
                        this.entId = jsonObject.getString("entId");
                    }

                }
            }
        } catch (Exception e) {
            // Failures such as content that is not valid JSON are only printed; fields parsed
            // before the failure keep their values.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    public String getContent() {
        return content;
    }

    /**
     * Replacing content does not re-parse it; the derived fields keep their earlier values until
     * the message is decoded from bytes again.
     */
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

    /**
     * Changes only the local field; the count receivers see is the one inside content.
     */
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

    /**
     * Affects the Parcel copy only; encode() sends content unchanged.
     */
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
