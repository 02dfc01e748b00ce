package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

/**
 * When a field shows, is required or may be changed: type "all" (every condition) or "any", and its conditions.
 */
public class DisplayableRuleEntity {
    private String type;
    /**
     * Public as well as behind the getter, so either may be used. It is null until set.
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
