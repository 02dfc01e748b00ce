package com.altano.coreflow.workflow.core.models.metadata;

/**
 * One compared value of a condition: valueType "custom" (the text itself) or "field" (another field's id).
 */
public class ValueEntity {
    private String valueType;
    /**
     * Read as literal text or as a field id, depending on valueType.
     */
    private String value;

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
