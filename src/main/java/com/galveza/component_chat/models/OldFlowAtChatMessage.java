/*
 * Defines a chat message content type, registered as "AY:FlowAtMsg" and counted and persisted,
 * that carries a flow notice. Its wire form is a JSON object with only content and extra. The byte
 * constructor parses that JSON, then parses the content string again as JSON to fill the flow
 * fields. The Parcel constructor and writeToParcel copy every field, including the parsed ones, in
 * one shared order.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;

/**
 *  该类已过期
 */
@MessageTag(value = "AY:FlowAtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@Deprecated
public class OldFlowAtChatMessage extends MessageContent {
    /**
     * content is itself a JSON string; the flow fields below are derived from it when decoding and
     * are not encoded on their own.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;

    private String app_title;
    private String targetId;
    private String node_key;
    private String node_title;
    private String created_by_id;
    private String created_by;
    private String created_at;
    private String comment_content;
    private String icon_name;
    private String app_type;
    private String module_title;
    private String send_user_name;
    private String created_time;
    private String id;
    private String entId;
    private String ent_name;
    /**
     * Starts as an empty string rather than null, and keeps that value when the content JSON has
     * no icon_color key.
     */
    private String icon_color = "";

    public OldFlowAtChatMessage() {
    }

    /**
     * Decodes bytes from the messaging library. The outer object supplies extra and content, and a
     * non-empty content is parsed as a second JSON object. Absent keys leave their fields unset.
     * Any parse failure is caught and printed, so a malformed payload yields an object holding
     * only the fields set before the failure.
     */
    public OldFlowAtChatMessage(byte[] data) {
        try {
            JSONObject object = JSON.parseObject(new String(data));
            // extra is kept as a raw string and not parsed further.
            if (object.containsKey("extra")) {
                this.extra = object.getString("extra");
            }
            if (object.containsKey("content")) {
                this.content = object.getString("content");
                if (!TextUtils.isEmpty(this.content)) {
                    // Example: content {"app_title":"Leave","node_key":"n1"} sets app_title and
                    // node_key and leaves every other flow field null, apart from icon_color
                    // staying empty.
                    JSONObject flow = JSON.parseObject(content);
                    if(flow.containsKey("app_title")){
                        this.app_title = flow.getString("app_title");
                    }
                    if(flow.containsKey("app_type")){
                        this.app_type = flow.getString("app_type");
                    }
                    if(flow.containsKey("targetId")){
                        this.targetId = flow.getString("targetId");
                    }
                    if(flow.containsKey("node_key")){
                        this.node_key = flow.getString("node_key");
                    }
                    if(flow.containsKey("node_title")){
                        this.node_title = flow.getString("node_title");
                    }
                    if(flow.containsKey("module_title")){
                        this.module_title = flow.getString("module_title");
                    }
                    if(flow.containsKey("created_by_id")){
                        this.created_by_id = flow.getString("created_by_id");
                    }
                    if(flow.containsKey("created_by")){
                        this.created_by = flow.getString("created_by");
                    }
                    if(flow.containsKey("send_user_name")){
                        this.send_user_name = flow.getString("send_user_name");
                    }
                    if(flow.containsKey("created_at")){
                        this.created_at = flow.getString("created_at");
                    }
                    if(flow.containsKey("comment_content")){
                        this.comment_content = flow.getString("comment_content");
                    }
                    if(flow.containsKey("icon_name")){
                        this.icon_name = flow.getString("icon_name");
                    }
                    if(flow.containsKey("created_time")){
                        this.created_time = flow.getString("created_time");
                    }
                    if(flow.containsKey("id")){
                        this.id = flow.getString("id");
                    }
                    if(flow.containsKey("entId")){
                        this.entId = flow.getString("entId");
                    }
                    if(flow.containsKey("ent_name")){
                        this.ent_name = flow.getString("ent_name");
                    }
                    if(flow.containsKey("icon_color")){
                        this.icon_color = flow.getString("icon_color");
                    }
                }
            }
        } catch (Exception exception) {
            // Reached when the payload, or a non-empty content string, is not a JSON object.
            System.out.println("数据解析异常");
            exception.printStackTrace();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them.
     */
    public OldFlowAtChatMessage(Parcel in) {
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
        this.app_title = ParcelUtils.readFromParcel(in);
        this.app_type = ParcelUtils.readFromParcel(in);
        this.targetId = ParcelUtils.readFromParcel(in);
        this.node_key = ParcelUtils.readFromParcel(in);
        this.node_title = ParcelUtils.readFromParcel(in);
        this.module_title = ParcelUtils.readFromParcel(in);
        this.created_by_id = ParcelUtils.readFromParcel(in);
        this.created_by = ParcelUtils.readFromParcel(in);
        this.send_user_name = ParcelUtils.readFromParcel(in);
        this.created_at = ParcelUtils.readFromParcel(in);
        this.comment_content = ParcelUtils.readFromParcel(in);
        this.icon_name = ParcelUtils.readFromParcel(in);
        this.created_time = ParcelUtils.readFromParcel(in);
        this.id = ParcelUtils.readFromParcel(in);
        this.entId = ParcelUtils.readFromParcel(in);
        this.ent_name = ParcelUtils.readFromParcel(in);
        this.icon_color = ParcelUtils.readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor one for one; a field inserted in only
        // one place shifts every later value.
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.app_title);
        ParcelUtils.writeToParcel(dest, this.app_type);
        ParcelUtils.writeToParcel(dest, this.targetId);
        ParcelUtils.writeToParcel(dest, this.node_key);
        ParcelUtils.writeToParcel(dest, this.node_title);
        ParcelUtils.writeToParcel(dest, this.module_title);
        ParcelUtils.writeToParcel(dest, this.created_by_id);
        ParcelUtils.writeToParcel(dest, this.created_by);
        ParcelUtils.writeToParcel(dest, this.send_user_name);
        ParcelUtils.writeToParcel(dest, this.created_at);
        ParcelUtils.writeToParcel(dest, this.comment_content);
        ParcelUtils.writeToParcel(dest, this.icon_name);
        ParcelUtils.writeToParcel(dest, this.created_time);
        ParcelUtils.writeToParcel(dest, this.id);
        ParcelUtils.writeToParcel(dest, this.entId);
        ParcelUtils.writeToParcel(dest, this.ent_name);
        ParcelUtils.writeToParcel(dest, this.icon_color);
    }

    /**
     * Lets the framework rebuild messages through the Parcel constructor and create typed arrays.
     */
    public static final Creator<OldFlowAtChatMessage> CREATOR = new Creator<OldFlowAtChatMessage>() {
        @Override
        public OldFlowAtChatMessage createFromParcel(Parcel source) {
            return new OldFlowAtChatMessage(source);
        }

        @Override
        public OldFlowAtChatMessage[] newArray(int size) {
            return new OldFlowAtChatMessage[size];
        }
    };

    /**
     * Serializes only content and extra into a JSON object encoded as UTF-8 bytes. Changing a flow
     * field through its setter does not change the encoded bytes unless content is rebuilt as
     * well. Returns null if encoding throws.
     */
    @Override
    public byte[] encode() {
        JSONObject contentObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(this.content)) {
                contentObj.put("content", this.content);
            }
            if (!TextUtils.isEmpty("extra")) {
                contentObj.put("extra", this.extra);
            }
            return contentObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> wordlist = new ArrayList<>();
        wordlist.add(this.comment_content);
        return wordlist;
    }

    /**
     * Returns the raw JSON string that the flow fields were parsed from.
     */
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

    public void setApp_title(String app_title) {
        this.app_title = app_title;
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

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getModule_title() {
        return module_title;

    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    /**
     * id and targetId come from separate keys of the content JSON.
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

    /**
     * Exposes ent_name, filled from the "ent_name" key of the content JSON.
     */
    public String getEntName() {
        return ent_name;
    }

    public void setEntName(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }
}
