package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;
import com.altano.coreflow.workflow.models.FlowCache;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The value a field starts with, from the "default" of its metadata.
 */
public class DefValueUtil {
    /** Date-time values are stored in this pattern whatever the field shows. */
    public static final String STORE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * "current" (or "now"/"system"): the present time; "custom": the value as written; anything
     * else (a default taken from another field) has no value of its own here: null.
     */
    public static String getDefaultValueForDateTime(DefaultBean bean) {
        if (bean == null) {
            return null;
        }
        String type = bean.getType();
        if ("current".equals(type) || "now".equals(type) || "system".equals(type)) {
            // The time is taken when this is called. A fixed locale keeps the stored text the same
            // whatever the device's locale.
            return new SimpleDateFormat(STORE_PATTERN, Locale.CHINA).format(new Date());
        }
        // An empty type counts as custom. An empty custom value gives null, not an empty string.
        if ("custom".equals(type) || TextUtils.isEmpty(type)) {
            return TextUtils.isEmpty(bean.getValue()) ? null : bean.getValue();
        }
        return null;
    }

    /**
     * "custom": the number as written; "field": the current value of the named field of the same
     * table (from FlowCache, keyed "fieldId_tableId"); otherwise empty.
     */
    public static String getDefaultValueForNumber(DefaultBean bean, Field field) {
        if (bean == null) {
            return "";
        }
        if ("field".equals(bean.getType())) {
            // The source field's id is in field, or else in value.
            String fieldId = !TextUtils.isEmpty(bean.getField()) ? bean.getField() : bean.getValue();
            // Without a table the current field's own table is used; with neither, the key ends in
            // "_".
            String tableId = !TextUtils.isEmpty(bean.getTable()) ? bean.getTable() : (field == null ? "" : field.table_id);
            // Field "f1" of table "t1" is looked up as "f1_t1".
            Field source = FlowCache.getInstance().getField(fieldId + "_" + tableId);
            if (source == null || source.getValue() == null) {
                return "";
            }
            return PrimaryKeyUtils.valueFilter(source.getValue().getValue());
        }
        // Any other type, custom included, gives the written value; unlike the date-time default,
        // none gives "", not null.
        return bean.getValue() == null ? "" : bean.getValue();
    }

}
