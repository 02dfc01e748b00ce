/*
 * Data nests three deep: a step holds its OperateBean actions, and each action holds the DataBean
 * field changes it made. Every value, times included, stays the text the server sent; nothing here
 * parses or checks it. The snake_case getters and setters mirror the field names one for one,
 * which is what a setter-based JSON mapper matches keys against.
 */
package com.altano.coreflow.workflow.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One step of a workflow item's history (GET api2/workflow/instance_history_new): the node, when it
 * began and ended, and who did what on it (operate), with the fields each one changed (data).
 * Setters let fastjson fill it.
 */
public class FlowHistory {
    /**
     * No default: stays null until setOperate runs, so code that iterates a step's actions must
     * allow for null.
     */
    private List<OperateBean> operate;
    private String created_at;
    private String finished_at;
    private String title;
    private String type;

    public List<OperateBean> getOperate() {
        return operate;
    }

    /**
     * Keeps the caller's list itself, not a copy; later changes to that list show through
     * getOperate.
     */
    public void setOperate(List<OperateBean> operate) {
        this.operate = operate;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getFinished_at() {
        return finished_at;
    }

    public void setFinished_at(String finished_at) {
        this.finished_at = finished_at;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    /**
     * Like status in OperateBean, type is an unchecked string with no fixed set of values here.
     */
    public void setType(String type) {
        this.type = type;
    }

    /** One person's action on the step: submit, cc, entrust and its answers, auto-skip... */
    public static class OperateBean {
        /**
         * A free-form string; this class attaches no fixed set of values to it.
         */
        private String status;
        private String message;
        private String last_modified;
        private String modifier;
        /**
         * modifier and modifier_id are separate strings, as are handler and handler_name; nothing
         * here keeps a pair consistent.
         */
        private String modifier_id;
        private String handler;
        private String handler_name;
        /**
         * Null until set, unlike data, which starts as an empty list.
         */
        private List<String> ccUser;
        /**
         * from and to come with from_name and to_name; each of the four is set separately.
         */
        private String from;
        private String from_name;
        private String to;
        private String to_name;
        /**
         * Starts empty so a fresh action answers getData with a list, not null.
         */
        private List<DataBean> data = new ArrayList<>();

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getLast_modified() {
            return last_modified;
        }

        public void setLast_modified(String last_modified) {
            this.last_modified = last_modified;
        }

        public String getModifier() {
            return modifier;
        }

        public void setModifier(String modifier) {
            this.modifier = modifier;
        }

        public String getModifier_id() {
            return modifier_id;
        }

        public void setModifier_id(String modifier_id) {
            this.modifier_id = modifier_id;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }

        public String getHandler_name() {
            return handler_name;
        }

        public void setHandler_name(String handler_name) {
            this.handler_name = handler_name;
        }

        public List<String> getCcUser() {
            return ccUser;
        }

        public void setCcUser(List<String> ccUser) {
            this.ccUser = ccUser;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public String getFrom_name() {
            return from_name;
        }

        public void setFrom_name(String from_name) {
            this.from_name = from_name;
        }

        public String getTo() {
            return to;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public String getTo_name() {
            return to_name;
        }

        public void setTo_name(String to_name) {
            this.to_name = to_name;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * Stores the given reference as is; setData(null) brings back a null list despite the
         * empty default.
         */
        public void setData(List<DataBean> data) {
            this.data = data;
        }

    }

    /** A field changed by the action: its name and type, the old value (if any) and the new. */
    public static class DataBean {
        /**
         * Both values are plain strings whatever field_type says; this class does not convert them
         * by type.
         */
        private String newValue;
        private String oldValue;
        private String field_name;
        private String field_type;

        public String getNewValue() {
            return newValue;
        }

        public void setNewValue(String newValue) {
            this.newValue = newValue;
        }

        public String getOldValue() {
            return oldValue;
        }

        public void setOldValue(String oldValue) {
            this.oldValue = oldValue;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }

        /**
         * Like the values, field_type is an unchecked string with no set of allowed types defined
         * here.
         */
        public String getField_type() {
            return field_type;
        }

        public void setField_type(String field_type) {
            this.field_type = field_type;
        }

    }

}
