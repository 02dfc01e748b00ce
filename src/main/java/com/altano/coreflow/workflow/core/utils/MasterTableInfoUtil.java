package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a field asks the server its default from (api2/datacenter/field_default): the master
 * record, the instance, and the current values of the form's fields by field id ("compare").
 */
public class MasterTableInfoUtil {
    public static Map<String, Object> getDefaultValueInfo(String recordId, String instanceId, List<Field> fields) {
        Map<String, String> values = new HashMap<>();
        if (fields != null) {
            for (Field field : fields) {
                // System fields and fields without a schema are left out.
                if (field.getSchema() == null || "system".equals(field.getSchema().getType())) {
                    continue;
                }
                // Keyed by field id alone, so fields of two tables with the same id keep only the
                // later value.
                values.put(field.getSchema().getId(), PrimaryKeyUtils.valueFilter(FieldUtil.getFieldValue(field)));
            }
        }
        Map<String, Object> info = new HashMap<>();
        // A missing id is sent as an empty string, never null.
        info.put("recordId", recordId == null ? "" : recordId);
        info.put("instanceId", instanceId == null ? "" : instanceId);
        info.put("fields", values);
        return info;
    }
}
