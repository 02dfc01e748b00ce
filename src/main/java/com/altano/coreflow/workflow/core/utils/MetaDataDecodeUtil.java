/*
 * Decides, for one data record, whether a form field's metadata rules make it displayable,
 * required or changeable, returning 1 for yes and 0 for no. Each rule condition names a field.
 * That Field is fetched from the FlowCache singleton under the key fieldName_dataId, and
 * checkValue compares its stored text with the condition's values to give 1 or 0. The three rule
 * methods sum those results: a sum of 0 gives 0, a full sum gives 1, and a mixed sum gives 1 only
 * when the rule type is "OR". getChange lets an explicit changeable flag of "0" override the
 * changeable rule, isChange wraps that as a boolean, and getTip reads a tips string from raw
 * metadata JSON.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.base.cache.Cache;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.ConditionsEntity;
import com.altano.coreflow.workflow.core.models.metadata.DisplayableRuleEntity;
import com.altano.coreflow.workflow.core.models.metadata.MetaDataMode;
import com.altano.coreflow.workflow.core.models.metadata.RequiredRuleEntity;
import com.altano.coreflow.workflow.core.models.metadata.ValueEntity;
import com.altano.coreflow.workflow.models.FlowCache;
import com.galveza.entity.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaDataDecodeUtil {


    /**
     * 是否可编辑
     */
    private static int isChangeable(MetaDataMode metaDataModel, String dataId) {
        // Evaluates the changeable rule; a missing rule or one with no conditions leaves the field
        // editable (1). It is reached only through getChange, after the explicit changeable flag
        // has been checked.
        DisplayableRuleEntity changeable_rule = metaDataModel.getChangeable_rule();
        if (changeable_rule != null) {
            String type = changeable_rule.getType();
            List<ConditionsEntity> conditions = changeable_rule.conditions;
            if (conditions == null || conditions.size() == 0) {
                return 1;
            }

            List<Integer> conditionResults = new ArrayList<>();
            for (ConditionsEntity conditionsEntity : conditions) {
                String field = conditionsEntity.field;
                // Field values live in FlowCache keyed by field name and record id joined with an
                // underscore, e.g. field amount with dataId 42 is read from amount_42. A missing
                // entry makes checkValue return 0.
                conditionResults.add(checkValue(conditionsEntity.getType(),
                        FlowCache.getInstance().getField(field + "_" + dataId),
                        conditionsEntity.getValue()));
            }
            // Each result is 0 or 1, so the sum counts satisfied conditions. For example, results
            // [1, 0, 1] give 2 of 3, which yields 1 for an OR rule and 0 for any other type, while
            // [1, 1, 1] yields 1 whatever the type.
            int result = 0;
            for (Integer conditionResult : conditionResults) {
                result += conditionResult;
            }

            if (result == 0) return 0;
            if (result > 0 && result < conditionResults.size()) {
                return type.equals("OR") ? 1 : 0;
            } else if (result == conditionResults.size()) {
                return 1;
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Uses the same AND/OR combination as the changeable and displayable checks, applied to the
     * required rule; no rule or no conditions means required (1). Unlike isDisplayable, conditions
     * with an empty field name are not skipped here and still count toward the total.
     */
    public static int isRequired(MetaDataMode metaDataModel, String dataId) {
        RequiredRuleEntity required_rule = metaDataModel.required_rule;
        if (required_rule != null) {
            String type = required_rule.getType();
            List<ConditionsEntity> conditions = required_rule.conditions;
            if (conditions == null || conditions.size() == 0) {
                return 1;
            }

            List<Integer> conditionResults = new ArrayList<>();
            for (ConditionsEntity conditionsEntity : conditions) {
                String field = conditionsEntity.field;
                conditionResults.add(checkValue(conditionsEntity.getType(),
                        FlowCache.getInstance().getField(field + "_" + dataId),
                        conditionsEntity.getValue()));
            }
            int result = 0;
            for (Integer conditionResult : conditionResults) {
                result += conditionResult;
            }

            if (result == 0) return 0;
            // A partial match passes only under OR, so a non-OR rule with 2 of 3 conditions met
            // returns 0.
            if (result > 0 && result < conditionResults.size()) {
                return type.equals("OR") ? 1 : 0;
            } else if (result == conditionResults.size()) {
                return 1;
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Applies the displayable rule with the same combination; without a rule or with no conditions
     * the field is shown (1).
     */
    public static int isDisplayable(MetaDataMode metaDataModel, String dataId) {
        DisplayableRuleEntity displayable_rule = metaDataModel.displayable_rule;
        if (displayable_rule != null) {
            String type = displayable_rule.getType();
            List<ConditionsEntity> conditions = displayable_rule.conditions;
            if (conditions == null || conditions.size() == 0) {
                return 1;
            }

            List<Integer> conditionResults = new ArrayList<>();
            for (ConditionsEntity conditionsEntity : conditions) {
                String field = conditionsEntity.field;
                // Conditions without a field name are dropped rather than counted. If every
                // condition is dropped, the list stays empty, the sum is 0, and the field is
                // reported as not displayable.
                if (TextUtils.isEmpty(field)) {
                    continue;
                }
                conditionResults.add(checkValue(conditionsEntity.getType(),
                        FlowCache.getInstance().getField(field + "_" + dataId),
                        conditionsEntity.getValue()));
            }
            int result = 0;
            for (Integer conditionResult : conditionResults) {
                result += conditionResult;
            }

            if (result == 0) return 0;
            if (result > 0 && result < conditionResults.size()) {
                return type.equals("OR") ? 1 : 0;
            } else if (result == conditionResults.size()) {
                return 1;
            }
            return 1;
        } else {
            return 1;
        }
    }

    /**
     * Tests one condition against a field's stored value and returns 1 when it holds, 0 otherwise.
     * It needs a non-empty value list and a field that carries both a value and a schema. The
     * schema type decides between datetime and integer parsing for ordered comparisons. Most types
     * read only the first value entry; range also reads the second.
     */
    private static int checkValue(String type, Field field, List<ValueEntity> conditions) {
        if (conditions != null && conditions.size() != 0) {
            if (field != null && field.getValue() != null && field.getSchema() != null) {
                String dataValue = field.getValue().getValue();
                // A null value or the literal text null is treated as empty, so equal against an
                // empty rule value matches it.
                if (dataValue == null || dataValue.trim().equals("null")) {
                    dataValue = "";
                }
                dataValue = dataValue.trim();
                // Only the text before the first #@ marker is compared, e.g. stored abc#@17 is
                // tested as abc.
                if (dataValue.contains("#@")) {
                    dataValue = dataValue.substring(0, dataValue.indexOf("#@"));
                }
                String rule_value = conditions.get(0).getValue();
                String fieldType = field.getSchema().getType();
                // Datetime field values and datetime rule values must match this year-month-day
                // hour:minute:second pattern to parse; a fresh formatter is built on each call.
                SimpleDateFormat simpleDateFormat
                        = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                // Equality tests compare the trimmed text exactly, with no numeric or date
                // parsing; notequal and unequal behave the same.
                if (type.equals("equal")) {
                    return dataValue.equals(rule_value) ? 1 : 0;
                } else if (type.equals("notequal")) {
                    return !dataValue.equals(rule_value) ? 1 : 0;
                } else if (type.equals("unequal")) {
                    return !dataValue.equals(rule_value) ? 1 : 0;
                } else {
                    // 数据值或规则值无法解析时，按各比较类型约定的结果返回
                    int i = 0;
                    // For the ordered comparisons, an unparseable data value yields 0 for greater,
                    // notless and gequal but 1 for less, notgreater and lequal, and an unparseable
                    // rule value yields the opposite. Integer branches leave their 0 or 1 in i,
                    // which is returned at the end, and an unrecognised type leaves i at 0.
                    if (type.equals("greater")) {
                        // A datetime schema compares epoch milliseconds; any other schema type is
                        // compared as an int, e.g. stored 15 against rule 10 gives 1, and stored
                        // 10 gives 0.
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 0;
                            }
                            long timeRule = 0;
                            // A value type of time compares against the current clock instead of
                            // the rule text, so greater then means later than now.
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 1;
                                }
                            }
                            return dataTime > timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                            try {
                                i = i > Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                        }
                    } else if (type.equals("notless")) {
                        // notless and gequal are the same inclusive test, e.g. stored 10 against
                        // rule 10 gives 1.
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 0;
                            }
                            long timeRule = 0;
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 1;
                                }
                            }
                            return dataTime >= timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                            try {
                                i = i >= Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                        }
                    } else if (type.equals("gequal")) {
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 0;
                            }
                            long timeRule = 0;
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 1;
                                }
                            }
                            return dataTime >= timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                            try {
                                i = i >= Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                        }
                    } else if (type.equals("less")) {
                        // less, notgreater and lequal invert the failure results: an empty or
                        // unreadable stored value counts as below the rule, so it returns 1.
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 1;
                            }
                            long timeRule = 0;
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 0;
                                }
                            }
                            return dataTime < timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                            try {
                                i = i < Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                        }
                    } else if (type.equals("notgreater")) {
                        // notgreater and lequal are the same inclusive test; stored 10 against
                        // rule 10 gives 1.
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 1;
                            }
                            long timeRule = 0;
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 0;
                                }
                            }
                            return dataTime <= timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                            try {
                                i = i <= Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                        }
                    } else if (type.equals("lequal")) {
                        if ("datetime".equals(fieldType)) {
                            long dataTime;
                            try {
                                dataTime = simpleDateFormat.parse(dataValue).getTime();
                            } catch (ParseException e) {
                                return 1;
                            }
                            long timeRule = 0;
                            if ("time".equals(conditions.get(0).getValueType())) {
                                timeRule = new Date().getTime();
                            } else {
                                try {
                                    timeRule = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                } catch (ParseException e) {
                                    return 0;
                                }
                            }
                            return dataTime <= timeRule ? 1 : 0;
                        } else {
                            try {
                                i = Integer.parseInt(dataValue);
                            } catch (NumberFormatException e) {
                                return 1;
                            }
                            try {
                                i = i <= Integer.parseInt(conditions.get(0).getValue()) ? 1 : 0;
                            } catch (NumberFormatException e) {
                                return 0;
                            }
                        }
                    } else {
                        // range reads the start bound from the first value entry and the end bound
                        // from the second, so the condition needs at least two entries. Both
                        // bounds are inclusive.
                        if (type.equals("range")) {
                            if ("datetime".equals(fieldType)) {
                                long dataTime;
                                try {
                                    dataTime = simpleDateFormat.parse(dataValue).getTime();
                                } catch (ParseException e) {
                                    return 0;
                                }
                                long timeRuleStart = 0;
                                long timeRuleEnd = 0;

                                if ("time".equals(conditions.get(0).getValueType())) {
                                    timeRuleStart = new Date().getTime();
                                } else {
                                    // An unparseable bound silently stays 0. For the start this
                                    // accepts any time from the epoch on; for the end it rejects
                                    // anything after the epoch.
                                    try {
                                        timeRuleStart = simpleDateFormat.parse(conditions.get(0).getValue()).getTime();
                                    } catch (ParseException e) {
                                    }
                                }
                                if ("time".equals(conditions.get(1).getValueType())) {
                                    timeRuleEnd = new Date().getTime();
                                } else {
                                    try {
                                        timeRuleEnd = simpleDateFormat.parse(conditions.get(1).getValue()).getTime();
                                    } catch (ParseException e) {
                                    }
                                }
                                // Both checks are 0 or 1, so the bitwise AND is 1 only when the
                                // value lies inside the window.
                                int afterStart = dataTime >= timeRuleStart ? 1 : 0;
                                int beforeEnd = dataTime <= timeRuleEnd ? 1 : 0;
                                return (afterStart & beforeEnd) == 1 ? 1 : 0;
                            } else {
                                // Bounds that fail to parse stay 0. For example, start 5 with an
                                // unreadable end leaves endId 0, so stored 7 passes the start
                                // check but fails 7 <= 0, and the result is 0.
                                int startId = 0;
                                int endId = 0;

                                int dataId;
                                try {
                                    dataId = Integer.parseInt(dataValue);
                                } catch (NumberFormatException e) {
                                    return 0;
                                }
                                try {
                                    startId = Integer.parseInt(conditions.get(0).getValue());
                                } catch (NumberFormatException e) {
                                }
                                try {
                                    endId = Integer.parseInt(conditions.get(1).getValue());
                                } catch (NumberFormatException e) {
                                }
                                int afterStart = dataId >= startId ? 1 : 0;
                                int beforeEnd = dataId <= endId ? 1 : 0;
                                return (afterStart & beforeEnd) == 1 ? 1 : 0;
                            }
                        } else if (type.equals("contain")) {
                            // A value type of current_user tests whether the stored text contains
                            // the id of the User object cached under CacheKey_USER in the global
                            // Cache.
                            if ("current_user".equals(conditions.get(0).getValueType())) {
                                User user = (User) Cache.get("CacheKey_USER");
                                return dataValue.contains(user.getUserId()) ? 1 : 0;
                            } else {
                                String valueForRule = "";
                                // Rule text mentioning displayValue is treated as a JSON object,
                                // and its displayValue string is searched for, e.g. rule
                                // {"displayValue":"Ops"} matches stored Ops,HR. Unparseable JSON
                                // returns 0 for both contain and notcontain.
                                if (rule_value.contains("displayValue")) {
                                    try {
                                        JSONObject ruleJson = new JSONObject(rule_value);
                                        valueForRule = ruleJson.getString("displayValue");
                                    } catch (JSONException e) {
                                        return 0;
                                    }
                                } else {
                                    valueForRule = rule_value;
                                }
                                return dataValue.contains(valueForRule) ? 1 : 0;
                            }
                        } else if (type.equals("notcontain")) {
                            // Mirrors contain with the result inverted, except that a JSON parse
                            // failure still returns 0.
                            if ("current_user".equals(conditions.get(0).getValueType())) {
                                User user = (User) Cache.get("CacheKey_USER");
                                return dataValue.contains(user.getUserId()) ? 0 : 1;
                            } else {
                                String valueForRule = "";
                                if (rule_value.contains("displayValue")) {
                                    try {
                                        JSONObject ruleJson = new JSONObject(rule_value);
                                        valueForRule = ruleJson.getString("displayValue");
                                    } catch (JSONException e) {
                                        return 0;
                                    }
                                } else {
                                    valueForRule = rule_value;
                                }
                                return dataValue.contains(valueForRule) ? 0 : 1;
                            }
                        }

                        // like and unlike search for the raw first value, with no JSON or user
                        // handling. An empty rule value is contained in any text, so like gives 1
                        // and unlike gives 0.
                        if (type.equals("like")) {
                            return dataValue.contains(conditions.get(0).getValue()) ? 1 : 0;
                        } else if (type.equals("unlike")) {
                            return dataValue.contains(conditions.get(0).getValue()) ? 0 : 1;
                        }
                    }
                    return i;
                }
            } else {
                // A missing cached field, value or schema makes every condition type fail,
                // including notequal and notcontain.
                return 0;
            }
        } else {
            // No value entries also give 0, so a condition with nothing to compare never holds.
            return 0;
        }
    }

    private int getRuleTyep(String type, int value) {
        return type.equals("OR") && value == 1 ? 1 : 0;
    }

    /**
     * Returns the tips entry of the metadata JSON, or an empty string when the key is absent
     * (optString). Null comes back only when the text cannot be parsed.
     */
    public static String getTip(String metaDataJson) {
        try {
            JSONObject jsonObject = new JSONObject(metaDataJson);
            return jsonObject.optString("tips");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getChange(MetaDataMode metaDataModel, String dataId) {
        // An explicit changeable flag of 0 locks the field before any rule runs; an empty flag or
        // any other value defers to the changeable rule. For example, flag 1 with a non-OR rule
        // meeting 1 of 2 conditions still returns 0.
        if (!TextUtils.isEmpty(metaDataModel.getChangeable()) && metaDataModel.getChangeable().equals("0")) {
            return 0;
        } else {
            return isChangeable(metaDataModel, dataId);
        }
    }

    /**
     * True only when getChange returns exactly 1.
     */
    public static boolean isChange(MetaDataMode metaDataModel, String dataId) {
        return getChange(metaDataModel, dataId) == 1;
    }
}
