package com.altano.coreflow.info.model;

import java.util.List;

public class InfoSlaveImport {
    private boolean checked;
    private List list;
    public List getList() {
        return list;
    }

    public boolean isChecked() {
        return checked;
    }

    public static class DataSourceEntity {
        private Object value;
        private Object type;
        private String field;
        public String getField() {
            return field;
        }

        public Object getType() {
            return type;
        }

        public Object getValue() {
            return value;
        }

    }

}
