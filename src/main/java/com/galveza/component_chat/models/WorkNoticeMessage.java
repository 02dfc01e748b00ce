/*
 * Chat message type whose JSON "content" string is a nested JSON object describing a notice. The
 * byte constructor reads extra, then parses content into nineteen string fields, including
 * notice_content taken from the nested object's own "content" key. encode sends back only the
 * outer content and extra, so the derived fields travel only inside that string. writeToParcel and
 * the Parcel constructor copy all twenty-one fields in one fixed order, and CREATOR rebuilds
 * instances through that constructor.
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
 * 工作到达人的消息
 */

@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "AY:WorkNotice")
public class WorkNoticeMessage extends MessageContent {

    @JSONField(name = "content")
    private String content;//消息内容（JSON串-内容展示模板）
    @JSONField(name = "extra")
    private String extra;
    private String send_user_name;//发送者
    /**
     * This and the fields after it, through notice_content, are read from same-named keys of the
     * nested object. notice_content is the exception, since it comes from the nested "content"
     * key. Each stays null when its key is missing.
     */
    private String action_title;
    private String created_at;
    private String created_by_id;
    private String created_by;
    private String created_time;
    private String entId;
    private String fromUid;
    private String id;
    private String noInstance;
    private String node_key;
    private String node_title;
    private String notice_type;
    private String status;
    private String targetId;
    /**
     * Exposed through getTitle and setTitle; the class has no accessor named after app_title.
     */
    private String app_title;
    private String type;
    /**
     * Holds the nested object's "content" value. It is separate from the outer content field,
     * which keeps the whole nested JSON string.
     */
    private String notice_content;
    private String icon_name;

    /**
     * For composing a message to send. Fill content with the nested JSON, since the derived fields
     * are not encoded separately.
     */
    public WorkNoticeMessage() {
    }

    /**
     * Twenty-one reads that must mirror writeToParcel position by position. For example, the
     * eighteenth slot is app_title, read through setTitle. Inserting a field in only one method
     * shifts every later value.
     */
    public WorkNoticeMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in)); // 取出text
        setExtra(ParcelUtils.readFromParcel(in));
        setAction_title(ParcelUtils.readFromParcel(in));
        setCreated_at(ParcelUtils.readFromParcel(in));
        setCreated_by_id(ParcelUtils.readFromParcel(in));
        setCreated_by(ParcelUtils.readFromParcel(in));
        setCreated_time(ParcelUtils.readFromParcel(in));
        setEntId(ParcelUtils.readFromParcel(in));
        setFromUid(ParcelUtils.readFromParcel(in));
        setId(ParcelUtils.readFromParcel(in));
        setNoInstance(ParcelUtils.readFromParcel(in));
        setNode_key(ParcelUtils.readFromParcel(in));
        setNode_title(ParcelUtils.readFromParcel(in));
        setNotice_type(ParcelUtils.readFromParcel(in));
        setSend_user_name(ParcelUtils.readFromParcel(in));
        setStatus(ParcelUtils.readFromParcel(in));
        setTargetId(ParcelUtils.readFromParcel(in));
        // setTitle stores into app_title, which matches the app_title value written at this
        // position.
        setTitle(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
        // notice_content is read through setNoticeContent at the same position where writeToParcel
        // writes it.
        setNoticeContent(ParcelUtils.readFromParcel(in));
        setIcon_name(ParcelUtils.readFromParcel(in));
    }

    /**
     * Returns 0 because only strings are parcelled and no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the contract with the Parcel constructor. Keep the two
        // lists identical.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, action_title);
        ParcelUtils.writeToParcel(dest, created_at);
        ParcelUtils.writeToParcel(dest, created_by_id);
        ParcelUtils.writeToParcel(dest, created_by);
        ParcelUtils.writeToParcel(dest, created_time);
        ParcelUtils.writeToParcel(dest, entId);
        ParcelUtils.writeToParcel(dest, fromUid);
        ParcelUtils.writeToParcel(dest, id);
        ParcelUtils.writeToParcel(dest, noInstance);
        ParcelUtils.writeToParcel(dest, node_key);
        ParcelUtils.writeToParcel(dest, node_title);
        ParcelUtils.writeToParcel(dest, notice_type);
        ParcelUtils.writeToParcel(dest, send_user_name);
        ParcelUtils.writeToParcel(dest, status);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, app_title);
        ParcelUtils.writeToParcel(dest, type);
        ParcelUtils.writeToParcel(dest, notice_content);
        ParcelUtils.writeToParcel(dest, icon_name);
    }

    /**
     * Example: {"extra":"e","content":"{\"status\":\"s\",\"content\":\"hi\"}"} gives extra "e",
     * content the inner string, status "s" and notice_content "hi", with the other derived fields
     * null.
     */
    public WorkNoticeMessage(byte[] data) {
        try {
            JSONObject object = JSON.parseObject(new String(data));
            if (object.containsKey("extra")) {
                extra=object.getString("extra");
            }

            if (object.containsKey("content")) { // 有的话取出消息内容
                content = object.getString("content");
                // An empty content skips the nested parse and leaves all nineteen derived fields
                // null.
                if (!TextUtils.isEmpty(content)) {
                    // The variable now refers to the nested object, so the lookups below read
                    // inner keys only. extra was already taken from the outer object.
                    object = JSON.parseObject(content);
                    if (object.containsKey("action_title")) {
                        action_title = object.getString("action_title");
                    }
                    if (object.containsKey("fromUid")) {
                        fromUid = object.getString("fromUid");
                    }
                    if (object.containsKey("targetId")) {
                        targetId = object.getString("targetId");
                    }
                    if (object.containsKey("node_key")) {
                        node_key = object.getString("node_key");
                    }
                    if (object.containsKey("node_title")) {
                        node_title = object.getString("node_title");
                    }
                    if (object.containsKey("noInstance")) {
                        noInstance = object.getString("noInstance");
                    }
                    if (object.containsKey("created_by_id")) {
                        created_by_id = object.getString("created_by_id");
                    }
                    if (object.containsKey("created_by")) {
                        created_by = object.getString("created_by");
                    }
                    if (object.containsKey("send_user_name")) {
                        send_user_name = object.getString("send_user_name");
                    }
                    if (object.containsKey("created_at")) {
                        created_at = object.getString("created_at");
                    }
                    if (object.containsKey("notice_type")) {
                        notice_type = object.getString("notice_type");
                    }
                    if (object.containsKey("status")) {
                        status = object.getString("status");
                    }
                    if (object.containsKey("created_time")) {
                        created_time = object.getString("created_time");
                    }
                    if (object.containsKey("id")) {
                        id = object.getString("id");
                    }
                    if (object.containsKey("entId")) {
                        entId = object.getString("entId");
                    }
                    if (object.containsKey("app_title")) {
                        app_title = object.getString("app_title");
                    }
                    if (object.containsKey("type")) {
                        type = object.getString("type");
                    }
                    // The nested "content" key goes to notice_content, not to content. Overwriting
                    // content here would lose the raw nested string that encode sends.
                    if (object.containsKey("content")) {
                        notice_content = object.getString("content");
                    }
                    if (object.containsKey("icon_name")) {
                        icon_name = object.getString("icon_name");
                    }
                }
            }

        } catch (Exception e) {
            // A parse failure is printed and swallowed, and the object is still created. Fields
            // assigned before the failure keep their values and the rest stay null.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(content)) {// 可判断有没有消息内容
                object.put("content", content);
            }
            if (!TextUtils.isEmpty("extra")) {
                object.put("extra", extra);
            }
            // Returns UTF-8 JSON bytes. Any exception falls through to return null.
            return object.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android's required static factory. It rebuilds a message from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<WorkNoticeMessage> CREATOR = new Creator<WorkNoticeMessage>() {

        @Override
        public WorkNoticeMessage createFromParcel(Parcel source) {
            return new WorkNoticeMessage(source);
        }

        @Override
        public WorkNoticeMessage[] newArray(int size) {
            return new WorkNoticeMessage[size];
        }
    };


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

    public String getAction_title() {
        return action_title;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNoInstance() {
        return noInstance;
    }

    public void setNoInstance(String noInstance) {
        this.noInstance = noInstance;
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

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /**
     * Returns app_title, the value parsed from the nested "app_title" key.
     */
    public String getTitle() {
        return app_title;
    }

    /**
     * Stores into app_title. The Parcel constructor relies on this to fill that field.
     */
    public void setTitle(String app_title) {
        this.app_title = app_title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the nested object's "content" value, not the outer content string.
     */
    public String getNoticeContent() {
        return notice_content;
    }

    /**
     * Sets only the local field. It does not change the nested JSON that encode sends.
     */
    public void setNoticeContent(String notice_content) {
        this.notice_content = notice_content;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }
}
