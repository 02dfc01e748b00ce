/*
 * Holds a deprecated text message with an @ mention, registered under AY:TextAtMsg with the
 * counted and persisted flags. The byte-array constructor reads content and extra from the outer
 * JSON. It then parses content again and copies each of eighteen known keys into a string field of
 * the same name. A key that is absent leaves its field at its default. encode sends only content
 * and extra, so the other fields reach the wire only inside content. The Parcel pair carries all
 * twenty string fields in one fixed order, and getSearchableWord returns field_name and title.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 旧json中@身份 的文本消息
 */
@MessageTag(value = "AY:TextAtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@Deprecated
public class OldTextAtChatMessage extends MessageContent {

    /**
     * Raw JSON text holding every other field as a key; encode writes it back as it is.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;

    /**
     * This field and the ones below it, through icon_color, are copied from keys of the same name
     * inside content; all but icon_color stay null when their key is absent.
     */
    private String app_title;
    private String app_type;
    private String targetId;
    private String node_key;
    private String node_title;
    private String module_title;
    private String created_by_id;
    private String created_by;
    private String send_user_name;
    private String created_at;
    private String title;
    private String icon_name;
    private String created_time;
    private String id;
    private String entId;
    private String ent_name;
    private String field_name;
    /**
     * Starts as an empty string, so a message whose content lacks icon_color yields "" rather than
     * null; the Parcel constructor replaces it with whatever was written, null included.
     */
    private String icon_color="";

    public OldTextAtChatMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields are written in declaration order, content first and icon_color last; the Parcel
        // constructor must read them in the same order, or every later field receives its
        // neighbour's value.
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, extra);

        ParcelUtils.writeToParcel(parcel, app_title);
        ParcelUtils.writeToParcel(parcel, app_type);
        ParcelUtils.writeToParcel(parcel, targetId);

        ParcelUtils.writeToParcel(parcel, node_key);
        ParcelUtils.writeToParcel(parcel, node_title);
        ParcelUtils.writeToParcel(parcel, module_title);

        ParcelUtils.writeToParcel(parcel, created_by_id);
        ParcelUtils.writeToParcel(parcel, created_by);
        ParcelUtils.writeToParcel(parcel, send_user_name);

        ParcelUtils.writeToParcel(parcel, created_at);
        ParcelUtils.writeToParcel(parcel, title);
        ParcelUtils.writeToParcel(parcel, icon_name);

        ParcelUtils.writeToParcel(parcel, created_time);
        ParcelUtils.writeToParcel(parcel, id);
        ParcelUtils.writeToParcel(parcel, entId);
        ParcelUtils.writeToParcel(parcel, ent_name);
        ParcelUtils.writeToParcel(parcel, field_name);

        // Last in the order; a new field must be appended both here and at the same position in
        // the Parcel constructor.
        ParcelUtils.writeToParcel(parcel, icon_color);


    }

    /**
     * Rebuilds a message from a Parcel written by writeToParcel; CREATOR calls this.
     */
    public OldTextAtChatMessage(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
        app_title = ParcelUtils.readFromParcel(parcel);
        app_type = ParcelUtils.readFromParcel(parcel);
        targetId = ParcelUtils.readFromParcel(parcel);
        node_key = ParcelUtils.readFromParcel(parcel);
        node_title = ParcelUtils.readFromParcel(parcel);
        module_title = ParcelUtils.readFromParcel(parcel);
        created_by_id = ParcelUtils.readFromParcel(parcel);
        created_by = ParcelUtils.readFromParcel(parcel);
        send_user_name = ParcelUtils.readFromParcel(parcel);
        created_at = ParcelUtils.readFromParcel(parcel);
        title = ParcelUtils.readFromParcel(parcel);
        icon_name = ParcelUtils.readFromParcel(parcel);
        created_time = ParcelUtils.readFromParcel(parcel);
        id = ParcelUtils.readFromParcel(parcel);
        entId = ParcelUtils.readFromParcel(parcel);
        ent_name = ParcelUtils.readFromParcel(parcel);
        field_name = ParcelUtils.readFromParcel(parcel);
        icon_color = ParcelUtils.readFromParcel(parcel);

    }

    public static final Creator<OldTextAtChatMessage> CREATOR = new Creator<OldTextAtChatMessage>() {

        @Override
        public OldTextAtChatMessage createFromParcel(Parcel source) {
            return new OldTextAtChatMessage(source);
        }

        @Override
        public OldTextAtChatMessage[] newArray(int size) {
            return new OldTextAtChatMessage[size];
        }
    };

    /**
     * 初始化方法
     */
    public OldTextAtChatMessage(byte[] data) {
        try {
            // Uses the platform default charset, which on Android is UTF-8, the same charset
            // encode writes.
            String jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            if (jsonObj.containsKey("extra")) {
                this.extra = jsonObj.getString("extra");
            }

            if (jsonObj.containsKey("content")) {
                this.content = jsonObj.getString("content");
                // content is itself JSON text and is parsed a second time; an empty content skips
                // all key copying. Example: content {"title":"Report","field_name":"Owner"} gives
                // title Report and field_name Owner, leaves the other sixteen fields null and
                // leaves icon_color as "".
                if (!TextUtils.isEmpty(content)) {
                    JSONObject msgObj = JSON.parseObject(content);

                    // Each key is checked with containsKey before it is copied, so an absent key
                    // never overwrites a default; getString turns a non-string value such as a
                    // number into its text form.
                    if (msgObj.containsKey("app_title")) {
                        this.app_title = msgObj.getString("app_title");
                    }
                    if (msgObj.containsKey("app_type")) {
                        this.app_type = msgObj.getString("app_type");
                    }
                    if (msgObj.containsKey("targetId")) {
                        this.targetId = msgObj.getString("targetId");
                    }
                    if (msgObj.containsKey("node_key")) {
                        this.node_key = msgObj.getString("node_key");
                    }
                    if (msgObj.containsKey("node_title")) {
                        this.node_title = msgObj.getString("node_title");
                    }
                    if (msgObj.containsKey("module_title")) {
                        this.module_title = msgObj.getString("module_title");
                    }
                    if (msgObj.containsKey("created_by_id")) {
                        this.created_by_id = msgObj.getString("created_by_id");
                    }
                    if (msgObj.containsKey("created_by")) {
                        this.created_by = msgObj.getString("created_by");
                    }
                    if (msgObj.containsKey("send_user_name")) {
                        this.send_user_name = msgObj.getString("send_user_name");
                    }
                    if (msgObj.containsKey("created_at")) {
                        this.created_at = msgObj.getString("created_at");
                    }
                    if (msgObj.containsKey("title")) {
                        this.title = msgObj.getString("title");
                    }
                    if (msgObj.containsKey("icon_name")) {
                        this.icon_name = msgObj.getString("icon_name");
                    }
                    if (msgObj.containsKey("created_time")) {
                        this.created_time = msgObj.getString("created_time");
                    }
                    if (msgObj.containsKey("id")) {
                        this.id = msgObj.getString("id");
                    }
                    // The JSON key is entId in camel case, while ent_name below uses an
                    // underscore; each must match the sender's key exactly.
                    if (msgObj.containsKey("entId")) {
                        this.entId = msgObj.getString("entId");
                    }
                    if (msgObj.containsKey("ent_name")) {
                        this.ent_name = msgObj.getString("ent_name");
                    }
                    if (msgObj.containsKey("field_name")) {
                        this.field_name = msgObj.getString("field_name");
                    }
                    if (msgObj.containsKey("icon_color")) {
                        this.icon_color = msgObj.getString("icon_color");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as from null data, malformed outer JSON or content that is not a
            // JSON object, ends parsing here; fields copied before the failure keep their values.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    @Override
    public List<String> getSearchableWord() {
        // Always returns two entries, field_name then title, in that order; an entry is null when
        // its key was missing from content.
        List<String> wordList = new ArrayList<>();
        wordList.add(field_name);
        wordList.add(title);
        return wordList;
    }

    @Override
    public byte[] encode() {
        // Only content and extra are serialized, as UTF-8 JSON; content is left out when empty,
        // and values changed through the other setters are not written. Returns null if
        // serialization throws.
        try {
            JSONObject json = new JSONObject();
            if (!TextUtils.isEmpty(content))
                json.put("content", content);
            if (!TextUtils.isEmpty("extra"))
                json.put("extra", extra);
            return json.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
     * Holds the text of content's id key, even when the JSON value was a number.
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
     * Reads the ent_name field; the accessor name drops the underscore that the other accessors
     * keep.
     */
    public String getEntName() {
        return ent_name;
    }

    public void setEntName(String ent_name) {
        this.ent_name = ent_name;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    /**
     * Returns "" rather than null when content had no icon_color key and the message was not
     * rebuilt from a Parcel.
     */
    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }
}
