package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.workflow.core.models.metadata.ConditionsEntity;
import com.altano.coreflow.workflow.core.models.metadata.DisplayableRuleEntity;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.models.metadata.RequiredRuleEntity;

import java.util.List;

/**
 * Tells whether a field's show, edit or require rules depend on another field, so that a change
 * of that field makes the form re-check this one.
 */
public class ConditionUtil {

    /**
     * True when fieldId is the field of a condition in the displayable, changeable or required
     * rule of the metadata. A null metadata or an empty id matches nothing.
     */
    public static boolean matchRule(MetaDataMode metadata, String fieldId) {
        if (metadata == null || TextUtils.isEmpty(fieldId)) {
            return false;
        }
        // Any one of the three rules naming the field is enough. changeable_rule has the
        // displayable rule's type, so it goes through the same check.
        return matchDisplayable(metadata.displayable_rule, fieldId)
                || matchDisplayable(metadata.changeable_rule, fieldId)
                || matchRequired(metadata.required_rule, fieldId);
    }

    private static boolean matchDisplayable(DisplayableRuleEntity rule, String fieldId) {
        return rule != null && matchConditions(rule.conditions, fieldId);
    }

    private static boolean matchRequired(RequiredRuleEntity rule, String fieldId) {
        return rule != null && matchConditions(rule.conditions, fieldId);
    }

    private static boolean matchConditions(List<ConditionsEntity> conditions, String fieldId) {
        if (conditions == null) {
            return false;
        }
        for (ConditionsEntity condition : conditions) {
            // fieldId is never null here, so a condition without a field simply does not match.
            // Ids compare exactly.
            if (condition != null && fieldId.equals(condition.field)) {
                return true;
            }
        }
        return false;
    }
}
