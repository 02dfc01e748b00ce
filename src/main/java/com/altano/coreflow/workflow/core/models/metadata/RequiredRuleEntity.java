package com.altano.coreflow.workflow.core.models.metadata;

import java.util.List;

public class RequiredRuleEntity {
    private String type;
    public List<ConditionsEntity> conditions;

    public List<ConditionsEntity> getConditions() {
        return conditions;
    }

    public void setConditions(List<ConditionsEntity> conditions) {
        this.conditions = conditions;
    }

    public String getType() {
        return type;
    }

}
