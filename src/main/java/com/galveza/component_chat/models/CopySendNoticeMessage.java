/*
 * Models a notice message whose JSON payload holds two strings, content and extra, where content
 * is itself a JSON object string with the notice details. The byte[] constructor reads both
 * strings and then parses content a second time to fill seventeen detail fields. encode() sends
 * only content and extra, so the details travel inside content and are rebuilt by the receiver.
 * The Parcel constructor and writeToParcel copy content, extra and every detail field in one fixed
 * order, and CREATOR goes through that constructor.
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
 * ISCOUNTED with ISPERSISTED makes the SDK store this message locally and count it as unread,
 * unlike the NONE-flagged discussion messages.
 */
@MessageTag(value = "AY:CopySendNotice", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class CopySendNoticeMessage extends MessageContent {
    /**
     * Holds the nested JSON string exactly as received; the detail fields below are derived from
     * it, not the other way round.
     */
    @JSONField(name = "content")
    private String content;
    /**
     * 消息描述内容不显示
     */
    @JSONField(name = "extra")
    private String extra;

    /**
     * 消息内容
     * 以下字段是content字段中的内容
     */

    private String app_title;
    /**
     * Each detail field is filled only from the parsed content object, and a setter changes this
     * object alone: encode() does not rebuild content from these fields, so a changed value
     * reaches receivers only if content is updated as well.
     */
    private String app_type;
    private String targetId;
    private String node_key;
    private String node_title;
    private String module_title;
    private String created_by_id;
    private String created_by;
    private String send_user_name;
    private String created_at;
    private String icon_name;
    private String created_time;
    /**
     * Kept as a string even when the sender writes a number, since getString converts the value to
     * text.
     */
    private String id;
    private String entId;
    private String app_key;
    private String reason;
    private String cc_id;

    /**
     * Used for outgoing messages, which need content and extra set before encode() runs.
     */
    public CopySendNoticeMessage() {

    }

    /**
     * Lets the Android framework rebuild instances from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Creator<CopySendNoticeMessage> CREATOR = new Creator<CopySendNoticeMessage>() {

        @Override
        public CopySendNoticeMessage createFromParcel(Parcel source) {
            return new CopySendNoticeMessage(source);
        }

        @Override
        public CopySendNoticeMessage[] newArray(int size) {
            return new CopySendNoticeMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实体类的静态函数 CREATOR,否则抛出BadParcelableException异常
     *
     * @param in
     */
    public CopySendNoticeMessage(Parcel in) {
        // Order here must mirror writeToParcel exactly: content, extra, then the seventeen detail
        // fields; all are strings, so a misordered read puts values in the wrong fields without
        // any error.
        content = ParcelUtils.readFromParcel(in);
        extra = ParcelUtils.readFromParcel(in);

        app_title = ParcelUtils.readFromParcel(in);
        app_type = ParcelUtils.readFromParcel(in);
        targetId = ParcelUtils.readFromParcel(in);
        node_key = ParcelUtils.readFromParcel(in);
        node_title = ParcelUtils.readFromParcel(in);
        module_title = ParcelUtils.readFromParcel(in);
        created_by_id = ParcelUtils.readFromParcel(in);
        created_by = ParcelUtils.readFromParcel(in);
        send_user_name = ParcelUtils.readFromParcel(in);
        created_at = ParcelUtils.readFromParcel(in);
        icon_name = ParcelUtils.readFromParcel(in);
        created_time = ParcelUtils.readFromParcel(in);
        id = ParcelUtils.readFromParcel(in);
        entId = ParcelUtils.readFromParcel(in);
        app_key = ParcelUtils.readFromParcel(in);
        reason = ParcelUtils.readFromParcel(in);
        cc_id = ParcelUtils.readFromParcel(in);
    }

    /**
     * 构造函数初始化
     */
    public CopySendNoticeMessage(byte[] data) {
        String jsonStr = null;
        try {
            // The outer JSON is parsed first; extra is read before content, so extra survives even
            // if the nested parse below fails.
            jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);

            if (jsonObj.containsKey("extra")) {
                this.extra = jsonObj.getString("extra");
            }

            // Example: the payload {"content":"{\"app_title\":\"Leave\",\"id\":7}","extra":"x"}
            // sets content to the inner string, extra to x, app_title to Leave and id to the
            // string 7, leaving the other detail fields null.
            if (jsonObj.containsKey("content")) {
                this.content = jsonObj.getString("content");
                // An empty or null content skips the nested parse, so every detail field stays
                // null.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject jsonObject = JSON.parseObject(content);
                    // Each detail key is optional; a missing key leaves its field null.
                    if (jsonObject.containsKey("app_title")) {
                        this.app_title = jsonObject.getString("app_title");
                    }
                    if (jsonObject.containsKey("app_type")) {
                        this.app_type = jsonObject.getString("app_type");
                    }
                    if (jsonObject.containsKey("targetId")) {
                        this.targetId = jsonObject.getString("targetId");
                    }
                    if (jsonObject.containsKey("node_key")) {
                        this.node_key = jsonObject.getString("node_key");
                    }
                    if (jsonObject.containsKey("node_title")) {
                        this.node_title = jsonObject.getString("node_title");
                    }
                    if (jsonObject.containsKey("module_title")) {
                        this.module_title = jsonObject.getString("module_title");
                    }
                    if (jsonObject.containsKey("created_by_id")) {
                        this.created_by_id = jsonObject.getString("created_by_id");
                    }
                    if (jsonObject.containsKey("created_by")) {
                        this.created_by = jsonObject.getString("created_by");
                    }
                    if (jsonObject.containsKey("send_user_name")) {
                        this.send_user_name = jsonObject.getString("send_user_name");
                    }
                    if (jsonObject.containsKey("created_at")) {
                        this.created_at = jsonObject.getString("created_at");
                    }
                    if (jsonObject.containsKey("icon_name")) {
                        this.icon_name = jsonObject.getString("icon_name");
                    }
                    if (jsonObject.containsKey("created_time")) {
                        this.created_time = jsonObject.getString("created_time");
                    }
                    if (jsonObject.containsKey("id")) {
                        this.id = jsonObject.getString("id");
                    }
                    if (jsonObject.containsKey("entId")) {
                        this.entId = jsonObject.getString("entId");
                    }
                    if (jsonObject.containsKey("app_key")) {
                        this.app_key = jsonObject.getString("app_key");
                    }
                    if (jsonObject.containsKey("reason")) {
                        this.reason = jsonObject.getString("reason");
                    }
                    if (jsonObject.containsKey("cc_id")) {
                        this.cc_id = jsonObject.getString("cc_id");
                    }
                }
            }
        } catch (Exception e) {
            // Failures here, such as content that is not valid JSON, are only printed; fields set
            // before the failure keep their values and the rest stay null.
            e.printStackTrace();
        }
    }

    /**
     * 将类的数据编码成byte数组，以便于在网络上发送此消息
     *
     * @return
     */
    @Override
    public byte[] encode() {
        try {
            // Only content and extra are written; the detail fields are not serialized separately,
            // and receivers recover them by parsing content.
            JSONObject jsonObj = new JSONObject();
            if (!TextUtils.isEmpty(content)) {
                jsonObj.put("content", this.content);
            }
            if (!TextUtils.isEmpty("extra")) {
                jsonObj.put("extra", this.extra);
            }
            // On any exception, including the checked one that getBytes with a charset name
            // declares, encode returns null.
            return jsonObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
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
        // The parsed detail fields travel in the Parcel beside content, so the receiving process
        // gets them without parsing content again; the order must match the Parcel constructor.
        ParcelUtils.writeToParcel(out, this.content);
        ParcelUtils.writeToParcel(out, this.extra);

        ParcelUtils.writeToParcel(out, this.app_title);
        ParcelUtils.writeToParcel(out, this.app_type);
        ParcelUtils.writeToParcel(out, this.targetId);
        ParcelUtils.writeToParcel(out, this.node_key);
        ParcelUtils.writeToParcel(out, this.node_title);
        ParcelUtils.writeToParcel(out, this.module_title);
        ParcelUtils.writeToParcel(out, this.created_by_id);
        ParcelUtils.writeToParcel(out, this.created_by);
        ParcelUtils.writeToParcel(out, this.send_user_name);
        ParcelUtils.writeToParcel(out, this.created_at);
        ParcelUtils.writeToParcel(out, this.icon_name);
        ParcelUtils.writeToParcel(out, this.created_time);
        ParcelUtils.writeToParcel(out, this.id);
        ParcelUtils.writeToParcel(out, this.entId);
        ParcelUtils.writeToParcel(out, this.app_key);
        ParcelUtils.writeToParcel(out, this.reason);
        ParcelUtils.writeToParcel(out, this.cc_id);
    }

    public String getContent() {
        return content;
    }

    /**
     * Replacing content does not re-parse it; the detail fields keep their earlier values until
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

    /**
     * Changes only this field; encode() still sends whatever content holds.
     */
    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getNode_key() {
        return node_key;
    }

    public void setNode_key(String node_key) {
        this.node_key = node_key;
    }

    public String getNode_title() {
        return node_title;
    }

    public void setNode_title(String node_title) {
        this.node_title = node_title;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * Returns the id read from the nested content object, or null if that key was absent.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getCc_id() {
        return cc_id;
    }

    /**
     * Like the other detail setters, affects the Parcel copy but not the bytes produced by
     * encode().
     */
    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }
}
