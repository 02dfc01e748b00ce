package com.altano.coreflow.workflow.core.models.metadata;

public class ValueEntity {
    private Object valueType;
    private String value;
    public String getValue() {
        return value;
    }

    public Object getValueType() {
        return valueType;
    }

}
