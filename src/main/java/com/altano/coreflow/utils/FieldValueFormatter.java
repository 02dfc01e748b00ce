package com.altano.coreflow.utils;

import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Schema;

/**
 * Turns a stored field value into the text a list card or calendar row shows.
 */
public class FieldValueFormatter {

    /**
     * Formats by the field's type (attachment names, location mark, user display value...);
     * without a definition the value is only unwrapped.
     */
    public static String format(Schema schema, String value) {
        // Without a schema or type, the value is treated as a plain stored value.
        if (schema == null || schema.getType() == null) {
            return format(value);
        }
        // The raw value goes to getPrimaryKey without valueFilter, and the array brackets are
        // stripped afterwards.
        return PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(schema.getType(), value));
    }

    /**
     * Unwraps a stored value: JSON arrays become comma-joined text, null becomes "".
     */
    public static String format(String value) {
        // Null is handled before any filter runs, so the filters only ever see text.
        if (value == null) {
            return "";
        }
        return PrimaryKeyUtils.filterArr(PrimaryKeyUtils.valueFilter(value));
    }

    public static String formatRadioValue(String value) {
        return format(value);
    }
}
