package com.altano.coreflow.customfilter.util;

import com.altano.coreflow.customfilter.model.FilterField;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.workflow.core.models.Schema;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class CustomFilterRuleUtil {
    public static Collection<? extends FilterRule> formatRuleValue(List<FilterRule> p0) {
        return null;
    }

    public static List<FilterField> getMoreFieldsList(List<FilterField> p0, String p1) {
        return null;
    }

    public static FilterField getField(FilterRule p0) {
        return null;
    }

    public static FilterRule getRule(FilterField p0) {
        return null;
    }

    public static List<Map> getDatetimeScopeData() {
        return null;
    }

    public static String toParamsString(List<FilterRule> p0, String p1) {
        return null;
    }

    public static List<Map> getGridList(FilterRule p0) {
        return null;
    }

    public static List<Map> getWFSystemStatusList() {
        return null;
    }

    public static Schema getSchema(String p0) {
        return null;
    }

    public static Object isDatetimeScope(String p0) {
        return null;
    }

}
