package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

public class ConditionsEntity {
    private List<ValueEntity> value;
    private String type;
    public String field;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public List<ValueEntity> getValue() {
        return value;
    }

}
