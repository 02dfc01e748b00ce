/*
 * Holds one workbench news or notice record as a flat bag of optional properties that fastjson
 * fills from a JSON object and that callers read back through plain getters and setters. Each
 * field tagged with JSONField is bound to the JSON key named in its annotation, while the three
 * untagged fields near the end are matched by fastjson through their accessor names instead. No
 * method does more than read or write its own field, so the object keeps no rules between
 * properties, and any key missing from the input leaves its field at the Java default.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Nothing here requires any key to be present, so every String getter can return null, and each
 * int getter returns 0 when its key was absent.
 */
public class WorkBenchNewsItemEntity {

    /**
     * The annotation name is the JSON key this field is read from and written to, so changing it
     * changes the wire format and not just the Java side.
     */
    @JSONField(name = "notice_type")
    private String notice_type;
    @JSONField(name = "app")
    private String app;
    @JSONField(name = "app_key")
    private String app_key;
    @JSONField(name = "app_config")
    private String app_config;
    @JSONField(name = "app_title")
    private String app_title;
    @JSONField(name = "created_by")
    private String created_by;
    @JSONField(name = "created_by_id")
    private String created_by_id;
    /**
     * created_at here and created_time further down are separate keys kept in separate fields;
     * neither getter falls back to the other, so a caller must read the one its input actually
     * carries.
     */
    @JSONField(name = "created_at")
    private String created_at;
    @JSONField(name = "node_title")
    private String node_title;
    @JSONField(name = "node_key")
    private String node_key;
    @JSONField(name = "link")
    private String link;
    @JSONField(name = "app_type")
    private String app_type;
    @JSONField(name = "module_title")
    private String module_title;
    @JSONField(name = "comment_content")
    private String comment_content;
    /**
     * This key is camelCase, unlike most keys in this class, which use underscores, and the
     * annotation carries that exact spelling.
     */
    @JSONField(name = "noInstance")
    private String noInstance;

    @JSONField(name = "to_user")
    private String to_user;
    @JSONField(name = "created_time")
    private String created_time;
    @JSONField(name = "id")
    private String id;
    /**
     * Declared as int, so an absent status key reads back as 0, which cannot be told apart from an
     * explicit 0; it is also unrelated to the String instance_status below.
     */
    @JSONField(name = "status")
    private int status;
    @JSONField(name = "send_user")
    private String send_user;
    /**
     * trusted_user_name here and trust_user_name further down are two different keys with two
     * fields, and setting one leaves the other untouched.
     */
    @JSONField(name = "trusted_user_name")
    private String trusted_user_name;
    @JSONField(name = "body")
    private String body;
    @JSONField(name = "send_user_name")
    private String send_user_name;
    @JSONField(name = "action_title")
    private String action_title;
    @JSONField(name = "cc_id")
    private String cc_id;
    /**
     * Kept as text, so no numeric parsing or rounding happens here; any arithmetic needs a
     * conversion by the caller.
     */
    @JSONField(name = "price")
    private String price;
    @JSONField(name = "reason")
    private String reason;
    /**
     * day and date are separate keys stored verbatim as strings; this class does no date parsing
     * or format check on either.
     */
    @JSONField(name = "day")
    private String day;
    @JSONField(name = "date")
    private String date;
    /**
     * title is one of several title keys, along with app_title, node_title, module_title and
     * action_title, each bound to its own field; none is derived from another.
     */
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "instance_status")
    private String instance_status;
    @JSONField(name = "instance_id")
    private String instance_id;
    @JSONField(name = "url")
    private String url;
    @JSONField(name = "avatar_url")
    private String avatar_url;
    @JSONField(name = "new_user")
    private String new_user;
    @JSONField(name = "new_user_name")
    private String new_user_name;
    @JSONField(name = "trust_user_name")
    private String trust_user_name;
    @JSONField(name = "trusted_user")
    private String trusted_user;
    /**
     * As an int, count reads back as 0 when its key is missing, the same as status.
     */
    @JSONField(name = "count")
    private int count;
    /**
     * Like noInstance, this key keeps its camelCase spelling in the annotation.
     */
    @JSONField(name = "nodeStatus")
    private String nodeStatus;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSend_user() {
        return send_user;
    }

    public void setSend_user(String send_user) {
        this.send_user = send_user;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getCreated_time() {
        return created_time;
    }

    public void setCreated_time(String created_time) {
        this.created_time = created_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getNotice_type() {
        return notice_type;
    }

    public void setNotice_type(String notice_type) {
        this.notice_type = notice_type;
    }

    public String getApp_config() {
        return app_config;
    }

    public void setApp_config(String app_config) {
        this.app_config = app_config;
    }

    public String getApp_title() {
        return app_title;
    }

    public void setApp_title(String app_title) {
        this.app_title = app_title;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getSend_user_name() {
        return send_user_name;
    }

    public void setSend_user_name(String send_user_name) {
        this.send_user_name = send_user_name;
    }

    public String getAction_title() {
        return action_title;
    }

    public void setAction_title(String action_title) {
        this.action_title = action_title;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getModule_title() {
        return module_title;
    }

    public void setModule_title(String module_title) {
        this.module_title = module_title;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getNoInstance() {
        return noInstance;
    }

    public void setNoInstance(String noInstance) {
        this.noInstance = noInstance;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTrusted_user() {
        return trusted_user;
    }

    public void setTrusted_user(String trusted_user) {
        this.trusted_user = trusted_user;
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

    public String getTrust_user_name() {
        return trust_user_name;
    }

    public void setTrust_user_name(String trust_user_name) {
        this.trust_user_name = trust_user_name;
    }

    public String getTrusted_user_name() {
        return trusted_user_name;
    }

    public void setTrusted_user_name(String trusted_user_name) {
        this.trusted_user_name = trusted_user_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getInstance_status() {
        return instance_status;
    }

    public void setInstance_status(String instance_status) {
        this.instance_status = instance_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(String nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    /**
     * These two fields have no JSONField annotation, so fastjson binds them through the getter and
     * setter names, and renaming those accessors changes which JSON keys they match.
     */
    private String field_name;
    private String field_content;

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getField_content() {
        return field_content;
    }

    public void setField_content(String field_content) {
        this.field_content = field_content;
    }

    /**
     * Also untagged, so it is matched through the accessor spelling getiTotalDisplayRecords and
     * setiTotalDisplayRecords, with a lowercase letter right after get and set; changing that
     * spelling can change which JSON key it binds to.
     */
    private String iTotalDisplayRecords;

    public String getiTotalDisplayRecords() {
        return iTotalDisplayRecords;
    }

    public void setiTotalDisplayRecords(String iTotalDisplayRecords) {
        this.iTotalDisplayRecords = iTotalDisplayRecords;
    }

    public String getCc_id() {
        return cc_id;
    }

    public void setCc_id(String cc_id) {
        this.cc_id = cc_id;
    }
}
