/*
 * Holds one to-do row of the work list, with nested beans for delegation, deadline and urge
 * messages. WorkBenchAdapter uses menu_name for the app label, title, step_title, start_handler
 * and update_at for the text, and the three nested values for the marks. workflow_id opens that
 * flow's list. Fields are filled only through the setters, so the accessor names must keep
 * matching the result's keys for parsing to fill them.
 */
package com.android.altano.activity.portal.data;

import java.util.List;

/**
 * One to-do flow row of the portal's work card: parsed by fastjson from the work list result.
 */
public class WorkBenchTodoItem {
    /**
     * Because this is an int, a missing key leaves 0.
     */
    private int instance_id;
    private String workflow_id;
    private String node_id;
    private String step_id;
    private String title;
    private String step_title;
    private String menu_name;
    private String start_handler;
    private String update_at;
    /**
     * Null when there is no delegation; WorkBenchAdapter treats null the same as status false.
     */
    private ComissionedToBean comissioned_to;
    /**
     * Any non-null deadline makes WorkBenchAdapter show the overdue mark, whatever is_chaoshi
     * holds.
     */
    private DeadlineBean deadline;
    /**
     * A non-empty list shows the urge mark; null and empty both hide it.
     */
    private List<MessageBean> message;

    public int getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(int instance_id) {
        this.instance_id = instance_id;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getStep_id() {
        return step_id;
    }

    public void setStep_id(String step_id) {
        this.step_id = step_id;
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

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getStart_handler() {
        return start_handler;
    }

    public void setStart_handler(String start_handler) {
        this.start_handler = start_handler;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public ComissionedToBean getComissioned_to() {
        return comissioned_to;
    }

    public void setComissioned_to(ComissionedToBean comissioned_to) {
        this.comissioned_to = comissioned_to;
    }

    public DeadlineBean getDeadline() {
        return deadline;
    }

    public void setDeadline(DeadlineBean deadline) {
        this.deadline = deadline;
    }

    public List<MessageBean> getMessage() {
        return message;
    }

    public void setMessage(List<MessageBean> message) {
        this.message = message;
    }

    /**
     * status turns the delegation marks on, and is_comissioned_me then chooses which of the two is
     * shown.
     */
    public static class ComissionedToBean {
        private boolean status;
        private boolean is_comissioned_me;

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }

        public boolean isIs_comissioned_me() {
            return is_comissioned_me;
        }

        public void setIs_comissioned_me(boolean is_comissioned_me) {
            this.is_comissioned_me = is_comissioned_me;
        }
    }

    public static class DeadlineBean {
        private boolean is_chaoshi;
        private String chaoshi_text;

        public boolean isIs_chaoshi() {
            return is_chaoshi;
        }

        public void setIs_chaoshi(boolean is_chaoshi) {
            this.is_chaoshi = is_chaoshi;
        }

        public String getChaoshi_text() {
            return chaoshi_text;
        }

        public void setChaoshi_text(String chaoshi_text) {
            this.chaoshi_text = chaoshi_text;
        }
    }

    public static class MessageBean {
        private String sender_name;
        private String msg;

        public String getSender_name() {
            return sender_name;
        }

        public void setSender_name(String sender_name) {
            this.sender_name = sender_name;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
