/*
 * Carries four string ids between clients as a Rong IM message content. The byte[] constructor
 * decodes them from the JSON payload received over the network and encode() writes the same four
 * keys back, while the Parcel constructor and writeToParcel copy them across process boundaries
 * through CREATOR. Both paths touch the same four fields, so key names and Parcel order must stay
 * matched on both sides. The NONE tag flag means the SDK neither stores the message nor counts it
 * as unread.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 应用内创建讨论组消息
 */
@MessageTag(value = "AY:AddDiscussMsg", flag = MessageTag.NONE)
public class AddDiscussMessage extends MessageContent {
    // 讨论组id
    private String discussId;
    // 加入用户id
    private String discussUserId;
    // 当前登录用户id
    private String currentUserId;
    // 当前登录用户IMid
    private String currentUserImId;

    /**
     * Used for outgoing messages, which are filled through the setters before encode() is called.
     */
    public AddDiscussMessage() {

    }

    /**
     * Lets the Android framework rebuild instances from a Parcel by delegating to the Parcel
     * constructor.
     */
    public static final Creator<AddDiscussMessage> CREATOR = new Creator<AddDiscussMessage>() {

        @Override
        public AddDiscussMessage createFromParcel(Parcel source) {
            return new AddDiscussMessage(source);
        }

        @Override
        public AddDiscussMessage[] newArray(int size) {
            return new AddDiscussMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实体类的静态函数 CREATOR,否则抛出BadParcelableException异常
     *
     * @param in
     */
    public AddDiscussMessage(Parcel in) {
        // Reads must follow the exact order of writeToParcel; swapping two lines would silently
        // put one id into another's field, since all four are strings.
        discussId = ParcelUtils.readFromParcel(in);
        discussUserId = ParcelUtils.readFromParcel(in);
        currentUserId = ParcelUtils.readFromParcel(in);
        currentUserImId = ParcelUtils.readFromParcel(in);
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
        ParcelUtils.writeToParcel(out, discussId);
        ParcelUtils.writeToParcel(out, discussUserId);
        ParcelUtils.writeToParcel(out, currentUserId);
        ParcelUtils.writeToParcel(out, currentUserImId);
    }

    /**
     * 构造函数初始化
     */
    public AddDiscussMessage(byte[] data) {
        // Any exception while decoding is caught and printed, so a malformed payload yields an
        // object with null fields instead of a thrown error; keys absent from the JSON also leave
        // their field null.
        String jsonStr = null;
        try {
            jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);

            if (jsonObj.containsKey("discussId")) {
                discussId = jsonObj.getString("discussId");
            }
            if (jsonObj.containsKey("discussUserId")) {
                discussUserId = jsonObj.getString("discussUserId");
            }
            if (jsonObj.containsKey("currentUserId")) {
                currentUserId = jsonObj.getString("currentUserId");
            }
            if (jsonObj.containsKey("currentUserImId")) {
                currentUserImId = jsonObj.getString("currentUserImId");
            }
        } catch (Exception e) {
            System.out.println("数据解析异常");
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
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("discussId", discussId);
            jsonObj.put("discussUserId", discussUserId);
            jsonObj.put("currentUserId", currentUserId);
            jsonObj.put("currentUserImId", currentUserImId);
            // getBytes with a charset name throws a checked exception, which is why the body sits
            // in a try block; on failure encode returns null.
            return jsonObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public String getDiscussUserId() {
        return discussUserId;
    }

    public void setDiscussUserId(String discussUserId) {
        this.discussUserId = discussUserId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public String getCurrentUserImId() {
        return currentUserImId;
    }

    public void setCurrentUserImId(String currentUserImId) {
        this.currentUserImId = currentUserImId;
    }
}
