/*
 * Holds one notice as a flat bean with no logic: a no-argument constructor and one getter/setter
 * pair per field. Every value comes back as it was set, and the string fields stay null until a
 * setter or a mapper fills them. Being Serializable, an instance can travel whole inside an Intent
 * or Bundle. No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
 * removing or retyping a field stops copies serialized before that change from reading back.
 */
package com.altano.appresource.entity;

import java.io.Serializable;

/**
 * One notice of the message centre as the server lists it: which app and node it is about, who sent
 * it to whom and when, its type (notice_type) and read status, and the fields the different notice
 * kinds fill (comment, urge, consign, trust, monitor, billing). select marks it in a multi-select list.
 */
public class MessageCenterDataItemEntity implements Serializable {

    /**
     * Field names mix snake_case and camelCase and are kept as they stand. The accessor names
     * follow them, so renaming a field or an accessor can change which key of the server data a
     * mapper binds to it.
     */
    private String id;
    private String app;
    private String app_key;
    private String app_title;
    private String app_type;
    private String appConfig;
    private String avatar_url;
    /**
     * created_time and created_at are separate strings with their own accessors. Neither is parsed
     * or checked against the other here, so a caller choosing which one to show must handle either
     * being null.
     */
    private String created_time;
    private String created_at;
    private String created_by;
    private String new_user;
    private String new_user_name;
    /**
     * notice_type is a free string; this class checks it against no fixed set of values, so
     * compare it as the server sends it and expect null when the key is absent.
     */
    private String notice_type;
    private String send_user;
    private String send_user_name;
    private String to_user;
    private String action_title;
    private String beMonitor;
    private String monitor;
    private String monitorApp;
    private String body;
    private String commentContent;
    private String content;
    private String date;
    private String day;
    private String field_content;
    private String field_name;
    private String module_title;
    /**
     * nodeStatus is a string, unlike status and rule_status below, so it is null when unset while
     * those ints are 0.
     */
    private String nodeStatus;
    private String node_title;
    /** The workflow node a consign notice is about (with app_key, for accepting or refusing it). */
    private String node_key;
    private String price;
    private String reason;
    private String rule_type;
    private String trust_content;
    private String trust_user;
    private String trust_user_name;
    private String trusted_user;
    private String trusted_user_name;
    private String urge_content;
    /**
     * The three int fields default to 0 when the data gives no value, so 0 cannot be told apart
     * from a missing key.
     */
    private int status;
    private int count;
    private int rule_status;
    /**
     * select is list state held on the item. It starts false and, as a plain field of a
     * Serializable object, travels with the item wherever the item is passed whole.
     */
    private boolean select;

    /**
     * The no-argument constructor lets a mapper or deserializer create the item first and then
     * fill it through the setters.
     */
    public MessageCenterDataItemEntity() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getNew_user() {
        return new_user;
    }

    public void setNew_user(String new_user) {
        this.new_user = new_user;
    }

    public String getNew_user_name() {
        return new_user_name;
    }

    public void setNew_user_name(String new_user_name) {
        this.new_user_name = new_user_name;
    }

    /**
     * Nothing here ties the kind-specific fields to notice_type: each setter accepts any value for
     * any notice, so a mismatched pair is stored as given.
     */
    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getAction_title() {
        return action_title;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public String getBeMonitor() {
        return beMonitor;
    }

    public void setBeMonitor(String beMonitor) {
        this.beMonitor = beMonitor;
    }

    public String getMonitor() {
        return monitor;
    }

    public void setMonitor(String monitor) {
        this.monitor = monitor;
    }

    public String getMonitorApp() {
        return monitorApp;
    }

    public void setMonitorApp(String monitorApp) {
        this.monitorApp = monitorApp;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getField_content() {
        return field_content;
    }

    public void setField_content(String field_content) {
        this.field_content = field_content;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public String getNode_title() {
        return node_title;
    }

    public void setNode_title(String node_title) {
        this.node_title = node_title;
    }

    public String getNode_key() {
        return node_key;
    }

    public void setNode_key(String node_key) {
        this.node_key = node_key;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getRule_type() {
        return rule_type;
    }

    public void setRule_type(String rule_type) {
        this.rule_type = rule_type;
    }

    public String getTrust_content() {
        return trust_content;
    }

    public void setTrust_content(String trust_content) {
        this.trust_content = trust_content;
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

    public String getUrge_content() {
        return urge_content;
    }

    public void setUrge_content(String urge_content) {
        this.urge_content = urge_content;
    }

    /**
     * status is an int and nodeStatus is a separate string; the two fields are independent, and
     * setting one never changes the other.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getRule_status() {
        return rule_status;
    }

    public void setRule_status(int rule_status) {
        this.rule_status = rule_status;
    }

    /**
     * The boolean getter uses the is- prefix, so JavaBeans tools see the property as select.
     */
    public boolean isSelect() {
        return select;
    }

    /**
     * setSelect only changes this item's flag; keeping one or many items selected across a list is
     * up to the caller.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The result message of a consign action (rMsg). */
    private String rMsg;

    /**
     * The accessors are named getrMsg and setrMsg, with a lower-case r right after get/set; code
     * or mappers that find this property by accessor name must use that exact spelling.
     */
    public String getrMsg() {
        return rMsg;
    }

    public void setrMsg(String rMsg) {
        this.rMsg = rMsg;
    }

}
