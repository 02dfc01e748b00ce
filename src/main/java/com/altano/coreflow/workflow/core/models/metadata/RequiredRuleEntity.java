package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

/**
 * When a field is required: type "all" or "any" of its conditions.
 */
public class RequiredRuleEntity {
    private String type;
    /**
     * Public as well as behind the getter, and null until set.
     */
    public List<ConditionsEntity> conditions;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<ConditionsEntity> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsEntity> conditions) {
        this.conditions = conditions;
    }
}
