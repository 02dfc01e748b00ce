/*
 * Chat message type that is sent as JSON with two strings, "content" and "extra". When built from
 * bytes, it also parses "content" as a nested JSON object into title, fromUid, accept, nodeKey,
 * targetId and send_user_name. encode writes back only content and extra, so the six derived
 * fields reach a receiver only inside the content string. Within the app, writeToParcel and the
 * Parcel constructor copy all eight fields in one fixed order, and CREATOR rebuilds instances
 * through that constructor.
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
 * The tag registers the class under this type name. The persisted flag has messages stored, and
 * the counted flag has them count toward unread totals.
 */
@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "AY:FlowRefuseOrAcceptMsg")
public class FlowRefuseOrAcceptChatMessage extends MessageContent {

    /**
     * Raw text of the nested JSON payload. When decoding from bytes, the six derived fields below
     * are read out of it.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;
    private String title;
    private String fromUid;
    /**
     * Taken from the nested "accept" key. It stays 0 when the key is absent, content is empty, or
     * parsing fails before reaching it.
     */
    private int accept;
    private String nodeKey;
    private String targetId;
    private String send_user_name;


    /**
     * Used when building a message to send. Only content and extra are encoded, so the caller must
     * put everything the receiver needs into those two strings.
     */
    public FlowRefuseOrAcceptChatMessage() {
    }

    /**
     * Android needs this static factory to turn a Parcel back into a message. It delegates to the
     * Parcel constructor.
     */
    public static final Creator<FlowRefuseOrAcceptChatMessage> CREATOR = new Creator<FlowRefuseOrAcceptChatMessage>() {

        @Override
        public FlowRefuseOrAcceptChatMessage createFromParcel(Parcel source) {
            return new FlowRefuseOrAcceptChatMessage(source);
        }

        @Override
        public FlowRefuseOrAcceptChatMessage[] newArray(int size) {
            return new FlowRefuseOrAcceptChatMessage[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes: content, extra, title, fromUid, accept,
     * nodeKey, targetId, send_user_name. Adding or moving a field means changing both methods
     * together, otherwise later values land in the wrong fields.
     */
    public FlowRefuseOrAcceptChatMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setTitle(ParcelUtils.readFromParcel(in));
        setFromUid(ParcelUtils.readFromParcel(in));
        setAccept(ParcelUtils.readIntFromParcel(in));
        setNodeKey(ParcelUtils.readFromParcel(in));
        setTargetId(ParcelUtils.readFromParcel(in));
        setSend_user_name(ParcelUtils.readFromParcel(in));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, title);
        ParcelUtils.writeToParcel(dest, fromUid);
        // Written as an int so that readIntFromParcel can read it back at the same position.
        ParcelUtils.writeToParcel(dest, accept);
        ParcelUtils.writeToParcel(dest, nodeKey);
        ParcelUtils.writeToParcel(dest, targetId);
        ParcelUtils.writeToParcel(dest, send_user_name);
    }


    /**
     * Example: {"content":"{\"accept\":1,\"title\":\"T\"}","extra":"x"} gives extra "x", content
     * the inner string, accept 1 and title "T", and leaves the other fields null.
     */
    public FlowRefuseOrAcceptChatMessage(byte[] data) {

        try {
            JSONObject object = JSON.parseObject(new String(data));

            if (object.containsKey("extra")) {
                extra = object.getString("extra");
            }
            if (object.containsKey("content")) {
                content = object.getString("content");
                // An empty or null content skips the nested parse, so the derived fields keep
                // their defaults.
                if (!TextUtils.isEmpty(content)) {
                    object = JSON.parseObject(content);
                    if (object.containsKey("title")) {
                        title = object.getString("title");
                    }
                    if (object.containsKey("fromUid")) {
                        fromUid = object.getString("fromUid");
                    }
                    if (object.containsKey("accept")) {
                        // getInteger returns an Integer. A JSON null here fails when unboxed into
                        // the int, which jumps to the catch and leaves the keys after it unread.
                        accept = object.getInteger("accept");
                    }
                    if (object.containsKey("nodeKey")) {
                        nodeKey = object.getString("nodeKey");
                    }
                    if (object.containsKey("targetId")) {
                        targetId = object.getString("targetId");
                    }
                    if (object.containsKey("send_user_name")) {
                        send_user_name = object.getString("send_user_name");
                    }
                }
            }
        } catch (Exception e) {
            // Any parse failure is printed and swallowed, and the object is still constructed.
            // Fields assigned before the failure keep their values.
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        try {
            JSONObject object = new JSONObject();
            if (!TextUtils.isEmpty(content)) {
                object.put("content", content);
            }
            if (!TextUtils.isEmpty("extra")) {
                object.put("extra", extra);
            }
            // Returns UTF-8 bytes of the JSON text. If anything throws, the method falls through
            // to return null.
            return object.toJSONString().getBytes("UTF-8");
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFromUid() {
        return fromUid;
    }

    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }

    public int getAccept() {
        return accept;
    }

    public void setAccept(int accept) {
        this.accept = accept;
    }

    public String getNodeKey() {
        return nodeKey;
    }

    public void setNodeKey(String nodeKey) {
        this.nodeKey = nodeKey;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }
}
