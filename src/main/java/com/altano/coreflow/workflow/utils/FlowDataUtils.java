package com.altano.coreflow.workflow.utils;

import android.text.TextUtils;

import com.altano.base.cache.Cache;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.FLowActivity;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.models.FlowData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Colours a page of workflow rows by the app's colour rules (cached by FLowActivity from the
 * app's expend_config): a shown column whose value matches a rule gets the rule's colour in the
 * row's file_colormap, which the list adapter paints behind the value.
 */
public class FlowDataUtils {
    public static void setFieldColor(List<FlowData> rows) {
        // Rules are looked up first; with none cached, the rows are left untouched.
        List<ColorValue> rules = Cache.get(ColorValueUtil.getConditionKey(FLowActivity.class));
        if (rows == null || rules == null || rules.isEmpty()) {
            return;
        }
        for (FlowData row : rows) {
            // An existing colour map is reused, so colours already set are kept unless a column
            // here matches again.
            Map<String, String> colors = row.getFile_colormap() == null ? new HashMap<String, String>() : row.getFile_colormap();
            color(colors, rules, row.getKey_column(), row.getKey_column_value());
            color(colors, rules, row.getList_field(), row.getList_field_value());
            color(colors, rules, row.getSecond_column(), row.getSecond_column_value());
            color(colors, rules, row.getThird_column(), row.getThird_column_value());
            row.setFile_colormap(colors);
        }
    }

    /** column is "field" or "table_field". */
    static void color(Map<String, String> colors, List<ColorValue> rules, String column, String value) {
        if (TextUtils.isEmpty(column) || TextUtils.isEmpty(value)) {
            return;
        }
        String table = "";
        String field = column;
        int split = column.indexOf('_');
        // First try: the whole column as the field name with an empty table.
        ColorValue shown = new ColorValue(table, field, "", PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(value)));
        ColorValue match = ColorValueUtil.getMatchColorValue(shown, rules);
        // Retried only when an underscore follows at least one character. The split is at the
        // first underscore, so "order_amount" gives table "order" and field "amount".
        if (match == null && split > 0) {
            shown = new ColorValue(column.substring(0, split), column.substring(split + 1), "", shown.getValue());
            match = ColorValueUtil.getMatchColorValue(shown, rules);
        }
        // A matching rule with no colour leaves the column uncoloured.
        if (match != null && !TextUtils.isEmpty(match.getColor())) {
            colors.put(column, match.getColor());
        }
    }
}
