/*
 * Holds a deprecated role-change chat message, registered under the tag AY:RoleChange with the
 * counted and persisted flags. Incoming bytes go through the byte-array constructor: the outer
 * JSON gives content and extra, and the content string is parsed a second time for entId, title
 * and the app_config before/after arrays that fill oldRoles and currentRoles. encode sends back
 * only content and extra, so the derived fields reach the wire only inside content. writeToParcel
 * and the Parcel constructor carry all six fields and must stay in the same order.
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

import java.util.ArrayList;

/**
 * 旧版 角色变化消息 类
 */
@MessageTag(value = "AY:RoleChange", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
@Deprecated
public class OldRoleChangeMessage extends MessageContent {

    /**
     * Raw JSON text from which title, entId and both role lists are derived; encode writes it back
     * as it is.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;

    private String title;

    /**
     * Filled in array order from content's app_config.after array.
     */
    private ArrayList<String> currentRoles;//变更后的角色列表
    /**
     * Filled in array order from content's app_config.before array.
     */
    private ArrayList<String> oldRoles;//变更前的角色列表
    private String entId;

    public OldRoleChangeMessage() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is content, extra, title, currentRoles, oldRoles, entId; the Parcel
        // constructor reads in exactly this order, and swapping any two lines would shift every
        // later field.
        ParcelUtils.writeToParcel(parcel, content);
        ParcelUtils.writeToParcel(parcel, extra);

        ParcelUtils.writeToParcel(parcel, title);
        ParcelUtils.writeListToParcel(parcel,currentRoles);
        ParcelUtils.writeListToParcel(parcel,oldRoles);
        ParcelUtils.writeToParcel(parcel, entId);

    }

    /**
     * Rebuilds a message from a Parcel written by writeToParcel; CREATOR calls this.
     */
    public OldRoleChangeMessage(Parcel parcel) {
        content = ParcelUtils.readFromParcel(parcel);
        extra = ParcelUtils.readFromParcel(parcel);
        title = ParcelUtils.readFromParcel(parcel);
        currentRoles = ParcelUtils.readListFromParcel(parcel,String.class);
        oldRoles = ParcelUtils.readListFromParcel(parcel,String.class);
        entId = ParcelUtils.readFromParcel(parcel);
    }

    public static final Creator<OldRoleChangeMessage> CREATOR = new Creator<OldRoleChangeMessage>() {

        @Override
        public OldRoleChangeMessage createFromParcel(Parcel source) {
            return new OldRoleChangeMessage(source);
        }

        @Override
        public OldRoleChangeMessage[] newArray(int size) {
            return new OldRoleChangeMessage[size];
        }
    };

    /**
     * 初始化方法
     */
    public OldRoleChangeMessage(byte[] data) {
        try {
            // Both lists are created before any parsing, so they are empty rather than null when
            // app_config is missing or parsing fails part way.
            currentRoles = new ArrayList<>();
            oldRoles = new ArrayList<>();
            // Uses the platform default charset, which on Android is UTF-8, the same charset
            // encode writes.
            String jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);
            if (jsonObj.containsKey("extra")) {
                this.extra = jsonObj.getString("extra");
            }

            if (jsonObj.containsKey("content")) {
                this.content = jsonObj.getString("content");
                // content is itself JSON text, so it is parsed again here; an empty or missing
                // content leaves title and entId null and both lists empty.
                if (!TextUtils.isEmpty(content)) {
                    JSONObject msgObj = JSON.parseObject(content);
                    if (msgObj.containsKey("entId")) {
                        this.entId = msgObj.getString("entId");
                    }
                    if (msgObj.containsKey("title")) {
                        this.title = msgObj.getString("title");
                    }
                    // Example: content
                    // {"title":"T","app_config":{"after":["a","b"],"before":["c"]}} gives title T,
                    // currentRoles [a, b], oldRoles [c] and entId null.
                    if (msgObj.containsKey("app_config")) {
                        JSONObject app_config = msgObj.getJSONObject("app_config");
                        if (app_config.containsKey("after")) {
                            JSONArray jsonArray = app_config.getJSONArray("after");
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                currentRoles.add(jsonArray.getString(i));
                            }
                        }
                        if (app_config.containsKey("before")) {
                            JSONArray jsonArray = app_config.getJSONArray("before");
                            int size = jsonArray.size();
                            for (int i = 0; i < size; i++) {
                                oldRoles.add(jsonArray.getString(i));
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as from null data or malformed JSON, ends parsing here; fields
            // set before the failure keep their values, so the message can be partly filled.
            System.out.println("数据解析异常");
            e.printStackTrace();
        }
    }

    @Override
    public byte[] encode() {
        // Only content and extra are serialized, as UTF-8 JSON; content is left out when empty,
        // and values set through setTitle, setEntId or the role setters are not written. Returns
        // null if serialization throws.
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the list held by this message, so changes to it change the message.
     */
    public ArrayList<String> getCurrentRoles() {
        return currentRoles;
    }

    public void setCurrentRoles(ArrayList<String> currentRoles) {
        this.currentRoles = currentRoles;
    }

    public ArrayList<String> getOldRoles() {
        return oldRoles;
    }

    public void setOldRoles(ArrayList<String> oldRoles) {
        this.oldRoles = oldRoles;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

}
