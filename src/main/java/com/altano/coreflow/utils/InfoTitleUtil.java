package com.altano.coreflow.utils;

import android.text.TextUtils;

import com.altano.coreflow.entity.AttachSupportModel;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

/**
 * The title a record's detail screen opens with, and the attachment kinds its fields accept.
 */
public class InfoTitleUtil {
    /** Each attachment field takes the file kinds configured for its table and field. */
    public static void applyAttachConfig(List<AttachSupportModel> configs, List<Field> fields) {
        if (configs == null || fields == null) {
            return;
        }
        for (Field field : fields) {
            if (field.getSchema() == null) {
                continue;
            }
            for (AttachSupportModel config : configs) {
                // A config with an empty table id applies to the field in every table. When
                // several configs match, the last one in the list is the one set.
                if (TextUtils.equals(config.getFieldId(), field.getSchema().getId())
                        && (TextUtils.isEmpty(config.getTableId()) || TextUtils.equals(config.getTableId(), field.getTable_id()))) {
                    field.setAttachSupportModel(config);
                }
            }
        }
    }

    /**
     * The row's key column value (its title on the card), shown as text for its type; a row
     * without one is titled by its first non-empty value.
     */
    public static String getTitle(String module, String appId, String tableId, List<FieldValue> values) {
        if (values == null) {
            return "";
        }
        FieldValue chosen = null;
        for (FieldValue value : values) {
            // The first keyColumn value wins even after a non-empty fallback was found, and the
            // search stops there.
            if ("keyColumn".equals(value.getProperty())) {
                chosen = value;
                break;
            }
            // Only the first non-empty value becomes the fallback, and later ones never replace
            // it.
            if (chosen == null && !TextUtils.isEmpty(value.getValue())) {
                chosen = value;
            }
        }
        if (chosen == null) {
            return "";
        }
        // The chosen value is unwrapped first, then formatted for its type, then stripped of array
        // brackets.
        return PrimaryKeyUtils.filterArr(PrimaryKeyUtils.getPrimaryKey(chosen.getType(), PrimaryKeyUtils.valueFilter(chosen.getValue())));
    }
}
