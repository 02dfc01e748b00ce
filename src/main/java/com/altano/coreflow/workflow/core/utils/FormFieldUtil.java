package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.metadata.DateTimeMode;
import com.altano.coreflow.workflow.core.models.metadata.NumberMode;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

/**
 * Tells a field whether another field's change concerns it: its default or one bound of its
 * range names that field.
 */
public class FormFieldUtil {
    /**
     * True when the default is taken from the field fieldId: type "field" with the id as value,
     * or an explicit field entry.
     */
    public static boolean matchField(DefaultBean defaultBean, String fieldId) {
        if (defaultBean == null || fieldId == null) {
            return false;
        }
        // An explicit field entry counts whatever the type.
        if (fieldId.equals(defaultBean.getField())) {
            return true;
        }
        // Otherwise only type "field" makes the value a field id; a custom value equal to the id
        // does not count.
        return "field".equals(defaultBean.getType()) && fieldId.equals(defaultBean.getValue());
    }

    /**
     * True when the minimum or maximum of a date-time range is the value of the field fieldId.
     */
    public static boolean matchRangeForDateTime(DateTimeMode.RangeEntity range, String fieldId) {
        if (range == null || fieldId == null) {
            return false;
        }
        // Either bound naming the field is enough.
        return matchBound(range.getMinValueType(), range.getMin(), fieldId)
                || matchBound(range.getMaxValueType(), range.getMax(), fieldId);
    }

    /**
     * True when the minimum or maximum of a number range is the value of the field fieldId.
     */
    public static boolean matchRangeForNum(NumberMode.RangeBean range, String fieldId) {
        if (range == null || fieldId == null) {
            return false;
        }
        return matchBound(range.getMinValueType(), range.getMin(), fieldId)
                || matchBound(range.getMaxValueType(), range.getMax(), fieldId);
    }

    private static boolean matchBound(String valueType, String bound, String fieldId) {
        // Only a bound of value type "field" names a field, and ids compare exactly.
        return "field".equals(valueType) && fieldId.equals(bound);
    }

}
