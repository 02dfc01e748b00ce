/*
 * Holds the fields of a notice, carries them between Android components as a Parcelable, and turns
 * a tapped notice into ARouter navigation. The fields are plain strings set through setters.
 * writeToParcel and the Parcel constructor copy them in one fixed order. clickItem reads link,
 * open, app and app_key to pick a web page, the password screen, or a workflow or information
 * screen.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.List;

public class NoticeContent implements Parcelable {

    /**
     * open, link, app and app_key are the values clickItem branches on; of the others, some are
     * passed along as route extras and the rest are not read in this file.
     */
    private String app, app_key, new_key_column, new_app_title, sender,
            created_time, send_user_name, new_node_key, new_main_content, body,
            desc, open, icon_color, icon_name, link, entId, entName, cc_id;
    private List<String> app_config;

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    /**
     * clickItem splits app_key on underscores: the second part becomes the id and, when there are
     * exactly four parts, the fourth becomes the instance id.
     */
    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getNew_key_column() {
        return new_key_column;
    }

    public void setNew_key_column(String new_key_column) {
        this.new_key_column = new_key_column;
    }

    public String getNew_app_title() {
        return new_app_title;
    }

    public void setNew_app_title(String new_app_title) {
        this.new_app_title = new_app_title;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getNew_node_key() {
        return new_node_key;
    }

    public void setNew_node_key(String new_node_key) {
        this.new_node_key = new_node_key;
    }

    public String getNew_main_content() {
        return new_main_content;
    }

    public void setNew_main_content(String new_main_content) {
        this.new_main_content = new_main_content;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * open selects the action in clickItem: "link" or "qyurl" for the link branches, and "add",
     * "list", "detail" or "forbidden" for workflow and information notices.
     */
    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    /**
     * app_config is parceled last as a string list and read back with createStringArrayList, so a
     * null list comes back null.
     */
    public List<String> getApp_config() {
        return app_config;
    }

    public void setApp_config(List<String> app_config) {
        this.app_config = app_config;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings are written in a fixed order that the Parcel constructor reads back one for one;
        // a new field has to go in at the same place in both.
        dest.writeString(this.app);
        dest.writeString(this.app_key);
        dest.writeString(this.new_key_column);
        dest.writeString(this.new_app_title);
        dest.writeString(this.sender);
        dest.writeString(this.created_time);
        dest.writeString(this.send_user_name);
        dest.writeString(this.new_node_key);
        dest.writeString(this.new_main_content);
        dest.writeString(this.body);
        dest.writeString(this.desc);
        dest.writeString(this.open);
        dest.writeString(this.icon_color);
        dest.writeString(this.icon_name);
        dest.writeString(this.link);
        dest.writeString(this.entId);
        dest.writeString(this.entName);
        dest.writeString(this.cc_id);
        dest.writeStringList(this.app_config);
    }

    public NoticeContent() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote; a mismatch would shift every later field
     * into the wrong member.
     */
    protected NoticeContent(Parcel in) {
        this.app = in.readString();
        this.app_key = in.readString();
        this.new_key_column = in.readString();
        this.new_app_title = in.readString();
        this.sender = in.readString();
        this.created_time = in.readString();
        this.send_user_name = in.readString();
        this.new_node_key = in.readString();
        this.new_main_content = in.readString();
        this.body = in.readString();
        this.desc = in.readString();
        this.open = in.readString();
        this.icon_color = in.readString();
        this.icon_name = in.readString();
        this.link = in.readString();
        this.entId = in.readString();
        this.entName = in.readString();
        this.cc_id = in.readString();
        this.app_config = in.createStringArrayList();
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to create typed arrays.
     */
    public static final Creator<NoticeContent> CREATOR = new Creator<NoticeContent>() {
        @Override
        public NoticeContent createFromParcel(Parcel source) {
            return new NoticeContent(source);
        }

        @Override
        public NoticeContent[] newArray(int size) {
            return new NoticeContent[size];
        }
    };

    /**
     * Checks the cases in order. A non-empty link with open "link" and any app other than
     * "download" opens the web browser. A non-empty link with open "qyurl" opens the password page
     * only when app is "pwdsecureremind". Otherwise app_key is parsed and open chooses a workflow
     * or information screen. Throws when app_key has fewer than two underscore-separated parts.
     */
    public static void clickItem(NoticeContent content) throws Exception {
        if (!TextUtils.isEmpty(content.getLink()) && "link".equals(content.getOpen())
                && !"download".equals(content.getApp())) {
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                    .withString("URL", content.getLink())
                    .navigation();
        } else if(!TextUtils.isEmpty(content.getLink()) && "qyurl".equals(content.getOpen())){//密码安全提醒
            // Any other app with open "qyurl" navigates nowhere.
            if (content.getApp().equals("pwdsecureremind")){
                ARouter.getInstance().build("/ayprivate/ModifyPasswordActivity")
                        .navigation();
            }
        } else {
            // Example: "workflow_12_a_34" splits into four parts, giving id "12" and instanceId
            // "34"; "workflow_12_a" gives id "12" and an empty instanceId.
            String appkey[] = content.getApp_key().split("_");
            if (appkey.length < 2) {
                throw new Exception();
            }
            String id = appkey[1];
            String instanceId = "";
            if (appkey.length == 4) {
                instanceId = appkey[3];
            }
            // The workflow test comes first, so an app_key containing both words is handled as a
            // workflow, and one containing neither navigates nowhere.
            if (content.getApp_key().contains("workflow")) {
                int action= -1;
                // An open value outside the four cases leaves action at -1, which matches no case
                // below, so nothing happens.
                switch (content.getOpen()) {
                    case "add":
                        action = 0;
                        break;
                    case "list":
                        action = 1;
                        break;
                    case "detail":
                        action = 2;
                        break;
                    case "forbidden":
                        action = 3;
                        break;
                }
                switch (action) {
                    case 0:
                        // Add opens the detail screen with action 1 and no node key. Detail below
                        // uses action 2 and passes the node key as both nodeId and stepid, plus
                        // cc_id as scId.
                        ARouter.getInstance().build("/coreflow/FlowDetailActivity")
                                .withString("workTitle", content.getNew_app_title())
                                .withString("workflowId", id)
                                .withString("instanceId", instanceId)
                                .withString("entId", content.getEntId())
                                .withBoolean("nodeJudge", false)
                                .withInt("action", 1)
                                .withTransition(0, 0)
                                .navigation();
                        break;
                    case 1:
                        ARouter.getInstance().build("/coreflow/FLowActivity")
                                .withString("title", content.getNew_app_title())
                                .withString("appId", id)
                                .withString("entId", content.getEntId())
                                .navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/coreflow/FlowDetailActivity")
                                .withString("workTitle", content.getNew_app_title())
                                .withString("workflowId", id)
                                .withString("instanceId", instanceId)
                                .withString("nodeId", content.getNew_node_key())
                                .withString("stepid", content.getNew_node_key())
                                .withString("entId", content.getEntId())
                                .withString("scId", content.getCc_id())
                                .withBoolean("nodeJudge", false)
                                .withInt("action", 2)
                                .withTransition(0, 0)
                                .navigation();
                        break;
                    case 3:
                        //禁止是不能点击，不用处理跳转
                        break;
                }
            } else if (content.getApp_key().contains("information")) {//资讯
                int action;
                switch (content.getOpen()) {
                    case "add":
                        action = 0;
                        break;
                    case "list":
                        action = 1;
                        break;
                    case "detail":
                        action = 2;
                        break;
                    case "forbidden":
                        action = 3;
                        break;
                    default:
                        action = -1;
                        break;
                }
                // Information notices use the same open mapping, but add and detail both open
                // InfoDetailActivity, with only detail carrying instanceId; forbidden and unknown
                // values navigate nowhere.
                switch (action) {
                    case 0:
                        ARouter.getInstance().build("/coreflow/InfoDetailActivity")
                                .withString("appId", id)
                                .withString("entId", content.getEntId())
                                .withInt("action", 1)
                                .navigation();
                        break;
                    case 1:
                        ARouter.getInstance().build("/coreflow/InfoActivity")
                                .withString("title", content.getNew_app_title())
                                .withString("appId", id)
                                .withString("entId", content.getEntId())
                                .navigation();
                        break;
                    case 2:
                        ARouter.getInstance().build("/coreflow/InfoDetailActivity")
                                .withString("appId", id)
                                .withString("entId", content.getEntId())
                                .withString("instanceId", instanceId)
                                .withInt("action", 2)
                                .navigation();
                        break;
                }
            }
        }
    }
}
