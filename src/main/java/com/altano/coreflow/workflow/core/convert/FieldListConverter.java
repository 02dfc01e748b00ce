package com.altano.coreflow.workflow.core.convert;

import com.altano.coreflow.info.helper.FieldInfoHelper;
import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

/**
 * A sub-table row's fields as its detail screen shows them: the shown ones in form order.
 */
public class FieldListConverter {
    public static List<Field> convert(List<Field> fields) {
        // Which fields are shown, and their order, are left to FieldInfoHelper.prepareFields.
        return FieldInfoHelper.prepareFields(fields);
    }
}
