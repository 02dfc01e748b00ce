package com.altano.coreflow.utils;

import com.altano.coreflow.util.PrimaryKeyUtils;

/**
 * A group title of the list (a field value the rows are grouped by) as text: without the row
 * index suffix and the array brackets of multiple choices.
 */
public class TitleFormatter {
    public static String format(String title) {
        if (title == null) {
            return "";
        }
        // Null is checked first, so the filters only ever see text.
        return PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(title));
    }
}
