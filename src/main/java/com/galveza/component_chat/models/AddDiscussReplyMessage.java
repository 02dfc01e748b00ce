/*
 * Carries a discussion id and an int accept flag as a Rong IM message content. It is decoded from
 * and encoded to JSON for the network, and copied field by field through a Parcel when passed
 * between processes. The NONE flag keeps it out of storage and unread counts. JSON key names and
 * Parcel order must agree between writer and reader.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

/**
 * 讨论组邀请接受/拒绝消息
 */
@MessageTag(value = "AY:AddDiscussReplyMsg", flag = MessageTag.NONE)
public class AddDiscussReplyMessage extends MessageContent {
    // 讨论组id
    private String discussId;
    // 是否接受指令
    private int isAccept;

    public AddDiscussReplyMessage() {

    }

    public static final Creator<AddDiscussReplyMessage> CREATOR = new Creator<AddDiscussReplyMessage>() {

        @Override
        public AddDiscussReplyMessage createFromParcel(Parcel source) {
            return new AddDiscussReplyMessage(source);
        }

        @Override
        public AddDiscussReplyMessage[] newArray(int size) {
            return new AddDiscussReplyMessage[size];
        }
    };

    /**
     * 读取接口，目的是要从Parcel中构造一个实体类的静态函数 CREATOR,否则抛出BadParcelableException异常
     *
     * @param in
     */
    public AddDiscussReplyMessage(Parcel in) {
        discussId = ParcelUtils.readFromParcel(in);
        // isAccept is written as an int, so it must be read back with readIntFromParcel, and only
        // after discussId.
        isAccept = ParcelUtils.readIntFromParcel(in);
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
        ParcelUtils.writeToParcel(out, isAccept);
    }

    /**
     * 构造函数初始化
     */
    public AddDiscussReplyMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data);
            JSONObject jsonObj = JSON.parseObject(jsonStr);

            // Keys absent from the JSON leave their field at its default, null for discussId and 0
            // for isAccept; any parsing exception is caught and printed.
            if (jsonObj.containsKey("discussId")) {
                discussId = jsonObj.getString("discussId");
            }
            if (jsonObj.containsKey("isAccept")) {
                isAccept = jsonObj.getInteger("isAccept");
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
            // Sent as a JSON number, which the byte[] constructor reads back with getInteger.
            jsonObj.put("isAccept", isAccept);
            return jsonObj.toJSONString().getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON or encoding it as UTF-8 throws.
        return null;
    }

    public String getDiscussId() {
        return discussId;
    }

    public void setDiscussId(String discussId) {
        this.discussId = discussId;
    }

    public int getIsAccept() {
        return isAccept;
    }

    public void setIsAccept(int isAccept) {
        this.isAccept = isAccept;
    }

}
