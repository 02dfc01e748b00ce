package com.altano.coreflow.workflow.core.models.metadata.def;

/**
 * A field's "default" setting in its metadata: type says where the default comes from
 * ("custom": value as written; "field": the value of field id value, or of field/table;
 * "current": the current date or user), value is the text or id it names.
 */
public class DefaultBean {
    /**
     * All four are null when the metadata omits them. Field and table are only read for type
     * "field".
     */
    private String type;
    private String value;
    private String field;
    private String table;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    /**
     * Has no members, so it holds nothing.
     */
    public static class ValueBean {
    }

}
