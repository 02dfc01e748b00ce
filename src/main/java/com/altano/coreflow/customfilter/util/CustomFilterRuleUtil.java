package com.altano.coreflow.customfilter.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.param.RequestParams;
import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.info.util.LabelCache;
import com.altano.coreflow.util.ParamUtil;
import com.altano.coreflow.workflow.core.models.Schema;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rules of the custom filter screen: which operators (symbols) a field's type offers, the
 * preset date spans, the workflow states, building a rule for a field and back, and the label
 * parameters a filter is saved as. Option lists are maps of "symbol" (sent) and "title" (shown).
 */
public class CustomFilterRuleUtil {

    private static Map<String, Object> option(String symbol, String title) {
        // Every call builds a fresh map, so changing one option never affects another list.
        Map<String, Object> map = new HashMap<>();
        map.put("symbol", symbol);
        map.put("title", title);
        return map;
    }

    /** Rules as the screen edits them: each with its bounds object. */
    public static Collection<? extends FilterRule> formatRuleValue(List<FilterRule> rules) {
        // Returns the same rule objects, changed in place rather than copied. A null list gives an
        // empty one.
        List<FilterRule> formatted = new ArrayList<>();
        if (rules == null) {
            return formatted;
        }
        for (FilterRule rule : rules) {
            if (rule.getValueX() == null) {
                rule.setValueX(new FilterRule.ValueBean());
            }
            if (rule.getValue() == null) {
                rule.setValue("");
            }
            formatted.add(rule);
        }
        return formatted;
    }

    /**
     * The fields offered under "更多": the app's filter fields (and for workflows the instance's
     * system fields) that are not on the screen yet.
     */
    public static List<FilterField> getMoreFieldsList(List<FilterField> shown, String type) {
        Set<String> present = new HashSet<>();
        for (FilterField field : shown) {
            // Fields are matched by "table_id", the same key the candidates are checked against
            // below.
            present.add(field.getTable() + "_" + field.getId());
        }
        List<FilterField> candidates = new ArrayList<>();
        if (LabelCache.getInstance().getFilterFields() != null) {
            candidates.addAll(LabelCache.getInstance().getFilterFields());
        }
        // The instance's system fields are offered only when the type is "workflow".
        if ("workflow".equals(type) && LabelCache.getInstance().getAllWfSystemFields() != null) {
            candidates.addAll(LabelCache.getInstance().getAllWfSystemFields());
        }
        List<FilterField> more = new ArrayList<>();
        for (FilterField field : candidates) {
            // add returns false for a key already seen. A candidate already on screen, or
            // appearing earlier in the list, is skipped, so filter fields win over system fields
            // with the same key.
            if (present.add(field.getTable() + "_" + field.getId())) {
                more.add(field);
            }
        }
        return more;
    }

    public static FilterField getField(FilterRule rule) {
        FilterField field = new FilterField();
        field.setId(rule.getField());
        field.setTitle(rule.getTitle());
        field.setType(rule.getType());
        field.setTable(rule.getTable());
        return field;
    }

    /** A new rule for the field, with the first operator its type offers. */
    public static FilterRule getRule(FilterField field) {
        // Value and symbol start empty, and the symbol is filled in from the operator list.
        FilterRule rule = new FilterRule(field.getTable(), field.getId(), field.getType(), "", "");
        rule.setTitle(field.getTitle());
        List<Map> options = getGridList(rule);
        // getGridList always returns at least two options, so a symbol is always set. A number
        // field starts at "eq", a datetime field at "scope", and a missing type at "like".
        if (!options.isEmpty()) {
            rule.setSymbol(options.get(0).get("symbol").toString());
        }
        return rule;
    }

    /** The spans a date field offers; "custom" is no preset: it takes the bounds the user picks. */
    public static List<Map> getDatetimeScopeData() {
        List<Map> list = new ArrayList<>();
        list.add(option("today", "今天"));
        list.add(option("yesterday", "昨天"));
        list.add(option("thisweek", "本周"));
        list.add(option("lastweek", "上周"));
        list.add(option("thismonth", "本月"));
        list.add(option("lastmonth", "上月"));
        list.add(option("thisyear", "今年"));
        // "custom" is last and, unlike the presets, needs the bounds in valueX.
        list.add(option("custom", "自定义"));
        return list;
    }

    public static boolean isDatetimeScope(String symbol) {
        // "custom" is in the list but is not a preset: saysSomething treats it as a range, which
        // needs bounds.
        if (TextUtils.isEmpty(symbol) || "custom".equals(symbol)) {
            return false;
        }
        for (Map map : getDatetimeScopeData()) {
            if (symbol.equals(map.get("symbol"))) {
                return true;
            }
        }
        return false;
    }

    /** The operators a rule's field offers, by its type (and the workflow system fields). */
    public static List<Map> getGridList(FilterRule rule) {
        List<Map> list = new ArrayList<>();
        String type = rule.getType() == null ? "" : rule.getType();
        // The status and step fields take only eq and neq, whatever their type. Returning here
        // also leaves out the empty tests.
        if ("status".equals(rule.getField()) || "my_steps".equals(rule.getField()) || "current_steps".equals(rule.getField())) {
            list.add(option("eq", "等于"));
            list.add(option("neq", "不等于"));
            return list;
        }
        switch (type) {
            case "number":
                list.add(option("eq", "等于"));
                list.add(option("neq", "不等于"));
                list.add(option("gt", "大于"));
                list.add(option("lt", "小于"));
                list.add(option("scope", "范围"));
                break;
            case "datetime":
                // A date field lists the span first, so a new date rule starts with it.
                list.add(option("scope", "时间段"));
                list.add(option("eq", "等于"));
                list.add(option("gt", "晚于"));
                list.add(option("lt", "早于"));
                break;
            case "radio":
            case "multiple":
            case "org":
            case "userinfo":
            case "zone":
                list.add(option("eq", "等于"));
                list.add(option("neq", "不等于"));
                break;
            // Text, along with any unknown or missing type, offers the contains tests first.
            default:
                list.add(option("like", "包含"));
                list.add(option("nlike", "不包含"));
                list.add(option("eq", "等于"));
                list.add(option("neq", "不等于"));
                break;
        }
        // Every type except the status and step fields ends with the empty tests.
        list.add(option("empty", "为空"));
        list.add(option("nempty", "不为空"));
        return list;
    }

    /** The states a workflow instance can be in. */
    public static List<Map> getWFSystemStatusList() {
        List<Map> list = new ArrayList<>();
        list.add(option("running", "进行中"));
        list.add(option("finished", "已完成"));
        list.add(option("interrupted", "已中断"));
        return list;
    }

    /** A field's definition by "fieldId_tableId", as the list's configuration cached it. */
    public static Schema getSchema(String key) {
        return LabelCache.getInstance().getSchema(key);
    }

    /**
     * The label a filter is saved as (api2/uiengine/label/custom): its name and the rules that
     * say something (a value, bounds, a date span, or an empty/non-empty test).
     */
    public static String toParamsString(List<FilterRule> rules, String name) {
        JSONArray conditions = new JSONArray();
        if (rules != null) {
            for (FilterRule rule : rules) {
                // A rule with nothing to test is left out rather than sent empty.
                if (!saysSomething(rule)) {
                    continue;
                }
                // An ordered JSONObject keeps the keys in the order they are put, so the saved
                // text lists them as written here.
                JSONObject condition = new JSONObject(true);
                condition.put("table", rule.getTable());
                condition.put("field", rule.getField());
                condition.put("type", rule.getType());
                condition.put("symbol", rule.getSymbol());
                // For a range the value is an object: scope with bounds 1 and 5 sends
                // "value":{"min":"1","max":"5"}. Every other symbol sends its plain value, even an
                // empty one.
                if (isRange(rule.getSymbol())) {
                    JSONObject bounds = new JSONObject(true);
                    bounds.put("min", rule.getValueX().getMin());
                    bounds.put("max", rule.getValueX().getMax());
                    condition.put("value", bounds);
                } else {
                    condition.put("value", rule.getValue());
                }
                conditions.add(condition);
            }
        }
        JSONObject params = new JSONObject(true);
        params.put("name", name);
        params.put("condition", conditions);
        // If no rule says anything, the result is the name with "condition":[].
        return params.toJSONString();
    }

    /** A range or a custom date span: its bounds are in valueX. */
    static boolean isRange(String symbol) {
        return "scope".equals(symbol) || "custom".equals(symbol);
    }

    /** A rule's value in a search request: a range's bounds as key[min] and key[max], as the label saves them. */
    public static void addSearchValue(RequestParams params, String key, FilterRule rule) {
        // For key "f" with bounds 1 and 5, this adds f[min]=1 and f[max]=5. A missing bound is
        // still sent as "".
        if (isRange(rule.getSymbol())) {
            params.add(key + "[min]", rule.getValueX().getMin());
            params.add(key + "[max]", rule.getValueX().getMax());
        } else {
            ParamUtil.addParamValue(params, key, rule.getValue());
        }
    }

    static boolean saysSomething(FilterRule rule) {
        String symbol = rule.getSymbol();
        // These carry their meaning in the symbol, so an empty value still counts.
        if ("empty".equals(symbol) || "nempty".equals(symbol) || isDatetimeScope(symbol)) {
            return true;
        }
        // A range needs at least one bound, so an open end such as min 10 with no max counts. A
        // null valueX does not.
        if (isRange(symbol)) {
            return rule.getValueX() != null
                    && (!TextUtils.isEmpty(rule.getValueX().getMin()) || !TextUtils.isEmpty(rule.getValueX().getMax()));
        }
        // Every other symbol needs a non-empty value.
        return !TextUtils.isEmpty(rule.getValue());
    }

}
