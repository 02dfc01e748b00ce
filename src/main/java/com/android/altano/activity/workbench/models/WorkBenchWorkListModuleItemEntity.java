/*
 * Holds one entry of a workbench work list as fastjson fills it from JSON, together with a nested
 * list of messages for that entry. The first ten fields are bound to fixed keys by JSONField,
 * while status, is_comissioned_me, is_chaoshi and message are bound through their setter names, so
 * their JSON keys follow the accessor spelling. Every accessor only reads or writes its own field.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WorkBenchWorkListModuleItemEntity {

    @JSONField(name = "id")
    private String id;
    @JSONField(name = "step_title")
    private String step_title;
    @JSONField(name = "start_handler")
    private String start_handler;
    @JSONField(name = "start_handler_userId")
    private String start_handler_userId;
    @JSONField(name = "created_at")
    private String created_at;
    @JSONField(name = "step_id")
    private String step_id;
    @JSONField(name = "title")
    private String title;
    @JSONField(name = "deadline")
    private String deadline;
    @JSONField(name = "instance_id")
    private String instance_id;
    @JSONField(name = "node_id")
    private String node_id;
    /**
     * These two flags are primitive booleans, so a missing key leaves them false, which reads the
     * same as an explicit false.
     */
    private boolean status;
    private boolean is_comissioned_me;
    /**
     * Unlike the flags above it, this is stored as a String, so the input value is kept as text
     * and a caller has to compare it as a string rather than test it as a boolean.
     */
    private String is_chaoshi;
    /**
     * Stays null, not empty, when the input has no message key, so code that iterates it needs a
     * null check first.
     */
    private List<WorkBenchMessage> message;

    public List<WorkBenchMessage> getMessage() {
        return message;
    }

    public void setMessage(List<WorkBenchMessage> message) {
        this.message = message;
    }

    public String getIs_chaoshi() {
        return is_chaoshi;
    }

    public void setIs_chaoshi(String is_chaoshi) {
        this.is_chaoshi = is_chaoshi;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStep_title() {
        return step_title;
    }

    public void setStep_title(String step_title) {
        this.step_title = step_title;
    }

    public String getStart_handler() {
        return start_handler;
    }

    public void setStart_handler(String start_handler) {
        this.start_handler = start_handler;
    }

    public String getStart_handler_userId() {
        return start_handler_userId;
    }

    public void setStart_handler_userId(String start_handler_userId) {
        this.start_handler_userId = start_handler_userId;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }


    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * This getter uses the field's own name with no added prefix, while the setter follows the
     * usual set pattern.
     */
    public boolean is_comissioned_me() {
        return is_comissioned_me;
    }

    public void setIs_comissioned_me(boolean is_comissioned_me) {
        this.is_comissioned_me = is_comissioned_me;
    }

    /**
     * One message attached to a work list entry. Its four String fields have no annotations, so
     * fastjson matches msg, sender, sender_name and send_time through the setter names, and
     * send_time is kept as raw text with no time parsing.
     */
    public static class WorkBenchMessage {
        private String msg;
        private String sender;
        private String sender_name;
        private String send_time;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSender() {
            return sender;
        }

        public void setSender(String sender) {
            this.sender = sender;
        }

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getSend_time() {
            return send_time;
        }

        public void setSend_time(String send_time) {
            this.send_time = send_time;
        }

    }
}
