/*
 * A message content type for user-trust notices, registered under the tag "QY:Trust" as counted
 * and persisted. Incoming bytes go through the byte-array constructor. It reads content and extra
 * from a JSON object, then parses extra as a second JSON object to fill ten detail fields, among
 * them app, sender, trusted_user and the enterprise id and name. encode writes back only content
 * and extra, so a receiver gets the detail fields only from inside extra. writeToParcel and the
 * Parcel constructor carry content, extra and the ten detail fields in one shared order, and
 * CREATOR rebuilds instances from that.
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
 * 用户可信消息
 */
@MessageTag(value = "QY:Trust", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QYUserTrustMessage extends MessageContent {

    /**
     * This is the top-level "content" key, and one of the only two fields that encode writes.
     */
    @JSONField(name = "content")
    private String content;
    /**
     * Holds the raw JSON text of the detail object as it was received; the byte constructor parses
     * the detail fields from this text.
     */
    @JSONField(name = "extra")
    private String extra;
    //app
    private String app;
    //发送者
    private String sender;
    //可信用户
    private String trusted_user;
    //app名称
    private String app_name;
    //主信息
    private String main_info;
    //副信息
    private String sub_info;

    /**
     * This is the string found under "created_time" in extra; no date parsing happens here.
     */
    private String created_time;

    /**
     * Copied from the "msgId" key inside extra.
     */
    private String msgId;

    /**
     * entId and ent_name come from the extra keys of the same names.
     */
    private String entId;
    private String ent_name;



    //信任用户
    private String trust_user;

    /**
     * trust_user is filled only through its setter. It is not one of the keys read from extra, and
     * it is not written to the Parcel, so it is lost on both of those paths.
     */
    public String getTrust_user() {
        return trust_user;
    }

    public void setTrust_user(String trust_user) {
        this.trust_user = trust_user;
    }

    public QYUserTrustMessage() {
    }

    /**
     * The output is UTF-8 bytes of a JSON object holding content, which is left out when null or
     * empty, and extra. Example: content "hi" with extra {"app":"x"} encodes to an object with
     * those two strings, and the byte constructor turns that back into content "hi", the same
     * extra and app "x".
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(this.content)) {
                jsonObject.put("content", this.content);
            }

            if(!TextUtils.isEmpty("extra")) {
                jsonObject.put("extra", this.extra);
            }
            // If the conversion fails, the exception is printed and the method returns null
            // instead of bytes.
            return jsonObject.toJSONString().getBytes("UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getTrusted_user() {
        return trusted_user;
    }

    public void setTrusted_user(String trusted_user) {
        this.trusted_user = trusted_user;
    }


    public String getContent() {
        return this.content;
    }

    @Override
    public String getExtra() {
        return this.extra;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEnt_name() {
        return ent_name;
    }

    public void setEnt_name(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getMain_info() {
        return main_info;
    }

    public void setMain_info(String main_info) {
        this.main_info = main_info;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getSub_info() {
        return sub_info;
    }

    public void setSub_info(String sub_info) {
        this.sub_info = sub_info;
    }

    public void setContent(String content) {
        this.content = content;
    }
    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    /*---------------------接收方处理-------------------*/

    public static final Creator<QYUserTrustMessage> CREATOR = new Creator<QYUserTrustMessage>() {

        @Override
        public QYUserTrustMessage createFromParcel(Parcel source) {
            return new QYUserTrustMessage(source);
        }

        @Override
        public QYUserTrustMessage[] newArray(int size) {
            return new QYUserTrustMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Twelve strings are written in a fixed order that the Parcel constructor must read in the
        // same order. A field added, dropped or moved here must change there too, or every later
        // field is shifted.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);

        ParcelUtils.writeToParcel(dest, app);
        ParcelUtils.writeToParcel(dest, sender);
        ParcelUtils.writeToParcel(dest, trusted_user);
        ParcelUtils.writeToParcel(dest, app_name);
        ParcelUtils.writeToParcel(dest, main_info);
        ParcelUtils.writeToParcel(dest, sub_info);
        ParcelUtils.writeToParcel(dest, created_time);
        ParcelUtils.writeToParcel(dest, msgId);
        ParcelUtils.writeToParcel(dest, entId);
        ParcelUtils.writeToParcel(dest, ent_name);
    }

    /**
     * CREATOR calls this constructor. It reads the twelve strings in the exact order that
     * writeToParcel writes them.
     */
    public QYUserTrustMessage(Parcel in) {

        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

        this.app = ParcelUtils.readFromParcel(in);
        this.sender = ParcelUtils.readFromParcel(in);
        this.trusted_user = ParcelUtils.readFromParcel(in);
        this.app_name = ParcelUtils.readFromParcel(in);
        this.main_info = ParcelUtils.readFromParcel(in);
        this.sub_info = ParcelUtils.readFromParcel(in);
        this.created_time = ParcelUtils.readFromParcel(in);
        this.msgId = ParcelUtils.readFromParcel(in);
        this.entId = ParcelUtils.readFromParcel(in);
        this.ent_name = ParcelUtils.readFromParcel(in);

    }


    /**
     * Decodes in two passes: the outer JSON object gives content and extra, and extra itself is
     * parsed as JSON for the ten detail fields.
     */
    public QYUserTrustMessage(byte[] data) {
        try {
            String json = new String(data);
            JSONObject jsonObject = JSON.parseObject(json);

            // content is read first, so it is kept even if parsing extra fails later.
            if(jsonObject.containsKey("content")) {
                this.content = jsonObject.getString("content");
            }

            if(jsonObject.containsKey("extra")) {
                this.extra = jsonObject.getString("extra");
                // An empty extra skips the second parse. A non-empty extra that is not a JSON
                // object throws, and the catch leaves every detail field null.
                if(!TextUtils.isEmpty(extra)){
                    JSONObject extraObject = JSON.parseObject(extra);
                    // Each key is copied only when present, so a field missing from extra stays
                    // null.
                    if (extraObject.containsKey("app")) {
                        this.app = extraObject.getString("app");
                    }
                    if (extraObject.containsKey("sender")) {
                        this.sender = extraObject.getString("sender");
                    }
                    if (extraObject.containsKey("trusted_user")) {
                        this.trusted_user = extraObject.getString("trusted_user");
                    }
                    if (extraObject.containsKey("app_name")) {
                        this.app_name = extraObject.getString("app_name");
                    }
                    if (extraObject.containsKey("main_info")) {
                        this.main_info = extraObject.getString("main_info");
                    }
                    if (extraObject.containsKey("sub_info")) {
                        this.sub_info = extraObject.getString("sub_info");
                    }
                    // getString turns non-string JSON values into text, so a numeric created_time
                    // or msgId such as 123 is stored as "123".
                    if (extraObject.containsKey("created_time")) {
                        this.created_time = extraObject.getString("created_time");
                    }
                    if (extraObject.containsKey("msgId")) {
                        this.msgId = extraObject.getString("msgId");
                    }
                    if (extraObject.containsKey("entId")) {
                        this.entId = extraObject.getString("entId");
                    }
                    if (extraObject.containsKey("ent_name")) {
                        this.ent_name = extraObject.getString("ent_name");
                    }

                }
            }

        } catch (Exception exception) {
            // Any parse failure is printed and swallowed. The constructor still returns a message
            // whose fields hold whatever was set before the failure.
            System.out.println("数据解析异常");
            exception.printStackTrace();
        }

    }
}
