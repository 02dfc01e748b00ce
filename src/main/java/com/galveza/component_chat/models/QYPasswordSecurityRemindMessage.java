/*
 * A message content type for password-security reminders, registered under the tag
 * "QY:PwdSecurityRemind" as counted and persisted. Incoming bytes go through the byte-array
 * constructor. It reads content and extra from a JSON object, then parses extra again as JSON to
 * fill the app title, main content, body and open fields. encode writes back only content and
 * extra, so a receiver gets the four detail fields only from inside extra. writeToParcel and the
 * Parcel constructor carry all six strings in one shared order, and CREATOR uses that constructor
 * to rebuild instances.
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
 * 密码安全提醒
 */
@MessageTag(value = "QY:PwdSecurityRemind", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class QYPasswordSecurityRemindMessage extends MessageContent {

    /**
     * This field, together with extra, is one of the only two fields that encode writes; the four
     * detail fields below are filled from extra.
     */
    @JSONField(name = "content")
    private String content;
    @JSONField(name = "extra")
    private String extra;
    //app显示名称
    private String new_app_title;
    //账号中心消息内容
    private String new_main_content;
    //消息详情
    private String body;
    //参数，   0：不跳， 1：跳转
    private String open;

    public QYPasswordSecurityRemindMessage() {
    }

    /**
     * The output is UTF-8 bytes of a JSON object holding content, which is left out when null or
     * empty, and extra. The detail fields are not written on their own.
     */
    @Override
    public byte[] encode() {
        try {
            JSONObject jsonObject = new JSONObject();
            if(!TextUtils.isEmpty(this.content)) {
                jsonObject.put("content", this.content);
            }

            if(!TextUtils.isEmpty("extra")) {
                jsonObject.put("extra", this.extra);
            }
            // getBytes with a charset name declares UnsupportedEncodingException, which is why the
            // body sits in a try. On any exception the method prints it and returns null instead
            // of bytes.
            return jsonObject.toJSONString().getBytes("UTF-8");
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }

    public String getBody() {
        return body;
    }

    public String getContent() {
        return this.content;
    }

    @Override
    public String getExtra() {
        return this.extra;
    }

    public String getNew_app_title() {
        return new_app_title;
    }
    public String getNew_main_content() {
        return new_main_content;
    }

    public String getOpen() {
        return open;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setContent(String content) {
        this.content = content;
    }
    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }
    public void setNew_app_title(String new_app_title) {
        this.new_app_title = new_app_title;
    }
    public void setNew_main_content(String new_main_content) {
        this.new_main_content = new_main_content;
    }
    public void setOpen(String open) {
        this.open = open;
    }

    /*---------------------接收方处理-------------------*/

    public static final Creator<QYPasswordSecurityRemindMessage> CREATOR = new Creator<QYPasswordSecurityRemindMessage>() {

        @Override
        public QYPasswordSecurityRemindMessage createFromParcel(Parcel source) {
            return new QYPasswordSecurityRemindMessage(source);
        }

        @Override
        public QYPasswordSecurityRemindMessage[] newArray(int size) {
            return new QYPasswordSecurityRemindMessage[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The six strings go in a fixed order that the Parcel constructor reads back one by one.
        // Adding, removing or reordering a field here must be mirrored there, or every later field
        // gets the wrong value.
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, extra);

        ParcelUtils.writeToParcel(dest, new_app_title);
        ParcelUtils.writeToParcel(dest, new_main_content);
        ParcelUtils.writeToParcel(dest, body);
        ParcelUtils.writeToParcel(dest, open);
    }
    /**
     * CREATOR calls this constructor. It reads the strings in exactly the order that writeToParcel
     * writes them.
     */
    public QYPasswordSecurityRemindMessage(Parcel in) {

        this.content = ParcelUtils.readFromParcel(in);
        this.extra = ParcelUtils.readFromParcel(in);

        this.new_app_title = ParcelUtils.readFromParcel(in);
        this.new_main_content = ParcelUtils.readFromParcel(in);
        this.body = ParcelUtils.readFromParcel(in);
        this.open = ParcelUtils.readFromParcel(in);

    }


    /**
     * Decodes bytes shaped like encode's output in two passes: the outer object gives content and
     * extra, and extra is parsed again for the detail fields. A key that is missing leaves its
     * field null.
     */
    public QYPasswordSecurityRemindMessage(byte[] data) {
        try {
            String json = new String(data);
            JSONObject jsonObject = JSON.parseObject(json);

            // content is read before extra, so it is kept even if parsing extra fails below.
            if(jsonObject.containsKey("content")) {
                this.content = jsonObject.getString("content");
            }

            if(jsonObject.containsKey("extra")) {
                this.extra = jsonObject.getString("extra");
                // An empty extra skips the second parse. A non-empty extra that is not a JSON
                // object throws, and the catch then leaves all four detail fields null.
                if(!TextUtils.isEmpty(extra)){
                    JSONObject extraObject = JSON.parseObject(extra);
                    if (extraObject.containsKey("new_app_title")) {
                        this.new_app_title = extraObject.getString("new_app_title");
                    }
                    if (extraObject.containsKey("new_main_content")) {
                        this.new_main_content = extraObject.getString("new_main_content");
                    }
                    if (extraObject.containsKey("body")) {
                        this.body = extraObject.getString("body");
                    }

                    if (extraObject.containsKey("open")) {
                        this.open = extraObject.getString("open");
                    }
                }
            }

        } catch (Exception exception) {
            // Any failure is printed and swallowed, so the constructor still returns a message
            // whose fields hold whatever was set before the failure.
            System.out.println("数据解析异常");
            exception.printStackTrace();
        }

    }
}
