package com.altano.coreflow.info.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A data-source row offered for import into a sub-table: its fields (field, type, value) and
 * whether the user ticked it. Setters let fastjson fill it.
 */
public class InfoSlaveImport {
    private boolean checked;
    /**
     * Starts empty, so a new row never returns null from getList; setList stores whatever it is
     * given, null included.
     */
    private List<DataSourceEntity> list = new ArrayList<>();
    public List<DataSourceEntity> getList() {
        return list;
    }

    public void setList(List<DataSourceEntity> list) {
        this.list = list;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * One field of the row: the field id, its type and the value offered for import.
     */
    public static class DataSourceEntity {
        private String value;
        private String type;
        private String field;
        public String getField() {
            return field;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setField(String field) {
            this.field = field;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }

}
