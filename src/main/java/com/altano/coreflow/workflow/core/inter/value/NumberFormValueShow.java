/*
 * Formats a numeric field value for display. It filters the raw value, reads number options from
 * the schema's JSON metadata, and returns data-source fields unchanged. Otherwise, when the value
 * is shown in the UI and the upper flag is 1, it passes the value through NumToCN.
 */
package com.altano.coreflow.workflow.core.inter.value;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.NumberMode;
import com.altano.coreflow.workflow.core.utils.NumToCN;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;

public class NumberFormValueShow implements FormValueShow {
    @Override
    public String getContentForUI(Field field, boolean forUI) {
        String data = PrimaryKeyUtils.valueFilter(field.getValue().getValue());
        // Defaults are kept when metadata is empty or fails to parse, so bad metadata never stops
        // the value from being returned.
        NumberMode numberMode = new NumberMode();
        try {
            if (!TextUtils.isEmpty(field.getSchema().getMetadata())) {
                numberMode = JSON.parseObject(field.getSchema().getMetadata(), NumberMode.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Data-source fields skip the upper conversion and always get the filtered value back as
        // is.
        if (SchemaUtil.isDatasource(field.getSchema())) {
            return data;
        }
        boolean uppercase = numberMode.getNumber_upper() == 1;
        if (forUI) {
            if (uppercase) {
                // If conversion throws, data keeps the filtered value instead of failing the
                // display.
                try {
                    data = NumToCN.getCnStr(data);
                } catch (Exception e) {
                }

            }
        }
        return data;
    }
}
