/*
 * Defines a RongCloud IM message type tagged AY:FlowCommissionedMsg, counted toward unread totals
 * and stored, whose wire form is a JSON object with two strings, content and extra. The byte[]
 * constructor parses content again as JSON and copies fifteen flat keys into string fields, among
 * them fromUid, toUids, node_key, consignId, created_by and node_title. encode sends only content
 * and extra, so these fields exist on the receiving side only after decoding. The Parcel
 * constructor and writeToParcel copy all seventeen fields through a shared fixed order.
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
 * 流程轮转消息
 */
@SuppressWarnings("unused")
@MessageTag(value = "AY:FlowCommissionedMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class FlowCommissionedChatMessage extends MessageContent {

    @JSONField(name = "content")
    private String content;    //消息内容，json格式
    @JSONField(name = "extra")
    private String extra;    //消息扩展信息
    private String fromUid;
    /**
     * Holds the raw string under the toUids key. If the sender puts an array there, getString
     * yields the array's JSON text rather than a parsed list.
     */
    private String toUids;
    private String type;
    private String message;
    private String nodeKey;
    private String consignId;
    private String targetId;
    private String title;
    private String contentMsg;
    private String icon_name;

    private String entId;
    private String createdAt;
    private String creator;
    private String nodeTitle;
    private String send_user_name;

    /**
     * Creates an empty message whose fields are all null; content has to be set before encode
     * produces anything beyond extra.
     */
    public FlowCommissionedChatMessage() {

    }

    /**
     * Reads the seventeen strings positionally, in the same order writeToParcel writes them,
     * starting with content and extra and ending with send_user_name.
     */
    public FlowCommissionedChatMessage(Parcel in) {
        super();
        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);
        this.fromUid = ParcelUtils.readFromParcel(in);
        this.toUids = ParcelUtils.readFromParcel(in);
        this.type = ParcelUtils.readFromParcel(in);
        this.message = ParcelUtils.readFromParcel(in);
        this.nodeKey = ParcelUtils.readFromParcel(in);
        this.consignId = ParcelUtils.readFromParcel(in);
        this.targetId = ParcelUtils.readFromParcel(in);
        this.title = ParcelUtils.readFromParcel(in);
        this.contentMsg = ParcelUtils.readFromParcel(in);
        this.icon_name = ParcelUtils.readFromParcel(in);
        this.entId = ParcelUtils.readFromParcel(in);
        this.createdAt = ParcelUtils.readFromParcel(in);
        this.creator = ParcelUtils.readFromParcel(in);
        this.nodeTitle = ParcelUtils.readFromParcel(in);
        this.send_user_name = ParcelUtils.readFromParcel(in);
    }

    /**
     * Every field is written as a string in declaration order. The Parcel constructor reads them
     * back by position, so reordering or inserting on only one side shifts values into the wrong
     * fields.
     */
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.extra);
        ParcelUtils.writeToParcel(dest, this.fromUid);
        ParcelUtils.writeToParcel(dest, this.toUids);
        ParcelUtils.writeToParcel(dest, this.type);
        ParcelUtils.writeToParcel(dest, this.message);
        ParcelUtils.writeToParcel(dest, this.nodeKey);
        ParcelUtils.writeToParcel(dest, this.consignId);
        ParcelUtils.writeToParcel(dest, this.targetId);
        ParcelUtils.writeToParcel(dest, this.title);
        ParcelUtils.writeToParcel(dest, this.contentMsg);
        ParcelUtils.writeToParcel(dest, this.icon_name);
        ParcelUtils.writeToParcel(dest, this.entId);
        ParcelUtils.writeToParcel(dest, this.createdAt);
        ParcelUtils.writeToParcel(dest, this.creator);
        ParcelUtils.writeToParcel(dest, this.nodeTitle);
        ParcelUtils.writeToParcel(dest, this.send_user_name);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable hook for Android; each instance is rebuilt through the Parcel constructor above.
     */
    public static final Creator<FlowCommissionedChatMessage> CREATOR = new Creator<FlowCommissionedChatMessage>() {
        @Override
        public FlowCommissionedChatMessage createFromParcel(Parcel source) {
            return new FlowCommissionedChatMessage(source);
        }

        @Override
        public FlowCommissionedChatMessage[] newArray(int size) {
            return new FlowCommissionedChatMessage[size];
        }
    };


    /**
     * Decodes the bytes produced by encode. Top-level keys are copied only when present, so
     * missing keys leave fields null.
     */
    public FlowCommissionedChatMessage(byte[] data) {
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
                if (!TextUtils.isEmpty(content)) {
                    // content is itself a JSON string, so it is parsed a second time. Several
                    // content keys differ from the field names. For
                    // {"app_title":"Leave","content":"Please review","node_key":"n1"}, the fields
                    // come out as title "Leave", contentMsg "Please review" and nodeKey "n1".
                    JSONObject contentObject = JSON.parseObject(content);
                    if (contentObject.containsKey("fromUid")) {
                        fromUid = contentObject.getString("fromUid");
                    }
                    if (contentObject.containsKey("toUids")) {
                        toUids = contentObject.getString("toUids");
                    }
                    if (contentObject.containsKey("type")) {
                        type = contentObject.getString("type");
                    }
                    if (contentObject.containsKey("message")) {
                        message = contentObject.getString("message");
                    }
                    // The key here is snake_case, node_key, while fromUid, consignId and targetId
                    // keep camelCase keys.
                    if (contentObject.containsKey("node_key")) {
                        nodeKey = contentObject.getString("node_key");
                    }
                    if (contentObject.containsKey("consignId")) {
                        consignId = contentObject.getString("consignId");
                    }

                    if (contentObject.containsKey("targetId")) {
                        targetId = contentObject.getString("targetId");
                    }

                    if (contentObject.containsKey("app_title")) {
                        title = contentObject.getString("app_title");
                    }

                    // This is the content key inside the parsed content object, so contentMsg and
                    // the outer content field hold different values.
                    if (contentObject.containsKey("content")) {
                        contentMsg = contentObject.getString("content");
                    }
                    if (contentObject.containsKey("icon_name")) {
                        icon_name = contentObject.getString("icon_name");
                    }

                    if (contentObject.containsKey("entId")) {
                        entId = contentObject.getString("entId");
                    }

                    // Kept as the raw string under created_at, with no date parsing; creator and
                    // nodeTitle below come from created_by and node_title.
                    if (contentObject.containsKey("created_at")) {
                        createdAt = contentObject.getString("created_at");
                    }

                    if (contentObject.containsKey("created_by")) {
                        creator = contentObject.getString("created_by");
                    }

                    if (contentObject.containsKey("node_title")) {
                        nodeTitle = contentObject.getString("node_title");
                    }

                    // Read last, so any exception thrown by an earlier key leaves send_user_name
                    // null.
                    if (contentObject.containsKey("send_user_name")) {
                        send_user_name = contentObject.getString("send_user_name");
                    }
                }
            }
        } catch (Exception e) {
            // Parse failures are only printed. The object is still constructed, with fields
            // assigned before the exception kept and later ones null.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    /**
     * Builds a JSON object containing only content and extra and returns it as UTF-8 bytes; null
     * or empty content is omitted. The fifteen derived fields are not sent, and a serialization
     * exception makes this return null.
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

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public String getToUids() {
        return toUids;
    }

    public void setToUids(String toUids) {
        this.toUids = toUids;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Updates only the local title. content is not rewritten, so the change survives parceling but
     * not encode.
     */
    public void setTitle(String title) {
        this.title = title;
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public String getConsignId() {
        return consignId;
    }

    public void setConsignId(String consignId) {
        this.consignId = consignId;
    }

    public String getContentMsg() {
        return contentMsg;
    }

    public void setContentMsg(String contentMsg) {
        this.contentMsg = contentMsg;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }
}
