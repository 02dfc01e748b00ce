/*
 * Chat message type whose JSON "content" string is itself a JSON object. The byte constructor
 * reads extra, then parses content into app_title, send_user_name, trust_user, trust_user_name,
 * trusted_user, trusted_user_name, entId and type. encode sends only content and extra, so every
 * derived field travels inside the content string. writeToParcel and the Parcel constructor copy
 * all ten fields in one fixed order, and CREATOR uses that constructor.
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
 * 到达人的消息
 */

@MessageTag(flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED, value = "AY:UserTrust")
public class UserTrustMessage extends MessageContent {
    @JSONField(name = "content")
    private String content;//消息内容（JSON串-内容展示模板）
    @JSONField(name = "extra")
    private String extra;
    private String send_user_name;//发送者
    private String trust_user;//委托人
    /**
     * Filled from the nested key of the same name, and null when that key is missing.
     */
    private String trust_user_name;
    private String trusted_user;//受托人
    private String trusted_user_name;
    private String app_title;//委托事项-展示
    /**
     * entId and type come from the nested object like the fields above. They are plain strings
     * with no further parsing.
     */
    private String entId;
    private String type;

    /**
     * For composing a message to send. Fill content, because the derived fields are not encoded on
     * their own.
     */
    public UserTrustMessage() {
    }

    /**
     * The order follows writeToParcel, not the field declarations: app_title is read third, right
     * after extra. Both methods must change together, or values shift into the wrong fields.
     */
    public UserTrustMessage(Parcel in) {
        setContent(ParcelUtils.readFromParcel(in)); // 取出text
        setExtra(ParcelUtils.readFromParcel(in));
        setApp_title(ParcelUtils.readFromParcel(in));
        setSend_user_name(ParcelUtils.readFromParcel(in));
        setTrust_user(ParcelUtils.readFromParcel(in));
        setTrust_user_name(ParcelUtils.readFromParcel(in));
        setTrusted_user(ParcelUtils.readFromParcel(in));
        setTrusted_user_name(ParcelUtils.readFromParcel(in));
        setEntId(ParcelUtils.readFromParcel(in));
        setType(ParcelUtils.readFromParcel(in));
    }

    /**
     * Writes content only when non-empty. Setting derived fields with setters changes nothing on
     * the wire unless content carries the same values.
     */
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
            // Returns UTF-8 JSON bytes. On any exception it falls through to return null.
            return object.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Android uses this factory to rebuild the message from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<UserTrustMessage> CREATOR = new Creator<UserTrustMessage>() {

        @Override
        public UserTrustMessage createFromParcel(Parcel source) {
            return new UserTrustMessage(source);
        }

        @Override
        public UserTrustMessage[] newArray(int size) {
            return new UserTrustMessage[size];
        }
    };

    /**
     * Returns 0 because the message holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, app_title);
        ParcelUtils.writeToParcel(dest, send_user_name);
        ParcelUtils.writeToParcel(dest, trust_user);
        ParcelUtils.writeToParcel(dest, trust_user_name);
        ParcelUtils.writeToParcel(dest, trusted_user);
        ParcelUtils.writeToParcel(dest, trusted_user_name);
        ParcelUtils.writeToParcel(dest, entId);
        ParcelUtils.writeToParcel(dest, type);
    }

    /**
     * Example: {"extra":"e","content":"{\"trust_user\":\"u1\",\"type\":\"t\"}"} gives extra "e",
     * trust_user "u1", type "t", and leaves the other derived fields null.
     */
    public UserTrustMessage(byte[] data) {
        try {
            JSONObject object = JSON.parseObject(new String(data));
            if (object.containsKey("extra")) {
                extra=object.getString("extra");
            }
            if (object.containsKey("content")) { // 有的话取出消息内容
                content = object.getString("content");
            }
            if (object.containsKey("content")) { // 有的话取出消息内容
                content = object.getString("content");
                // An empty content skips the nested parse and leaves all derived fields null.
                if (!TextUtils.isEmpty(content)) {
                    // The variable now points at the nested object, so every lookup below reads
                    // inner keys. extra was already read from the outer object.
                    object = JSON.parseObject(content);
                    if (object.containsKey("app_title")) {
                        app_title = object.getString("app_title");
                    }
                    if (object.containsKey("send_user_name")) {
                        send_user_name = object.getString("send_user_name");
                    }
                    if (object.containsKey("trust_user")) {
                        trust_user = object.getString("trust_user");
                    }
                    if (object.containsKey("trust_user_name")) {
                        trust_user_name = object.getString("trust_user_name");
                    }
                    if (object.containsKey("trusted_user")) {
                        trusted_user = object.getString("trusted_user");
                    }
                    if (object.containsKey("trusted_user_name")) {
                        trusted_user_name = object.getString("trusted_user_name");
                    }
                    if (object.containsKey("entId")) {
                        entId = object.getString("entId");
                    }
                    if (object.containsKey("type")) {
                        type = object.getString("type");
                    }
                }
            }

        } catch (Exception e) {
            // A failure in either parse is printed and swallowed. Fields set before the failure
            // keep their values, and the rest stay null.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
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

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getTrust_user() {
        return trust_user;
    }

    public void setTrust_user(String trust_user) {
        this.trust_user = trust_user;
    }

    public String getTrust_user_name() {
        return trust_user_name;
    }

    public void setTrust_user_name(String trust_user_name) {
        this.trust_user_name = trust_user_name;
    }

    public String getTrusted_user() {
        return trusted_user;
    }

    public void setTrusted_user(String trusted_user) {
        this.trusted_user = trusted_user;
    }

    public String getTrusted_user_name() {
        return trusted_user_name;
    }

    public void setTrusted_user_name(String trusted_user_name) {
        this.trusted_user_name = trusted_user_name;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
