package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

/**
 * One condition of a rule: the field it watches, the operator (type) and the values compared.
 */
public class ConditionsEntity {
    public String field;
    private String type;
    /**
     * The compared values, each custom text or another field's id (see ValueEntity). It is null
     * until set.
     */
    private List<ValueEntity> value;

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ValueEntity> getValue() {
        return value;
    }

    public void setValue(List<ValueEntity> value) {
        this.value = value;
    }
}
