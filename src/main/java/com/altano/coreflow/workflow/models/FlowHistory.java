package com.altano.coreflow.workflow.models;

import java.util.List;

public class FlowHistory {
    private List<OperateBean> operate;
    private String created_at;
    private String finished_at;
    private String title;
    private String type;
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getFinished_at() {
        return finished_at;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<OperateBean> getOperate() {
        return operate;
    }

    public static class OperateBean {
    }

    public static class DataBean {
        private String newValue;
        private Object oldValue;
        private String field_name;
        private String field_type;
        public String getField_type() {
            return field_type;
        }

        public String getField_name() {
            return field_name;
        }

        public Object getOldValue() {
            return oldValue;
        }

        public String getNewValue() {
            return newValue;
        }

        public void setField_name(String p0) {
            this.field_name = p0;
        }

        public void setField_type(String p0) {
            this.field_type = p0;
        }

    }

}
