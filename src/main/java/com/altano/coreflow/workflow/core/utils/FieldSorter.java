package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.workflow.core.models.Field;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Puts a form's fields in the order the form designer placed them: by the schema's formIndex
 * (a number); fields without a usable index keep their order after the placed ones.
 */
public class FieldSorter {
    public static void sort(List<Field> fields) {
        if (fields == null || fields.size() < 2) {
            return;
        }
        // List.sort is stable, so fields with equal (or no) index keep the server's order.
        Collections.sort(fields, new Comparator<Field>() {
            @Override
            public int compare(Field a, Field b) {
                // Double.compare orders indexes as numbers, so "10" comes after "9", unlike text
                // order.
                return Double.compare(indexOf(a), indexOf(b));
            }
        });
    }

    static double indexOf(Field field) {
        if (field == null || field.getSchema() == null || TextUtils.isEmpty(field.getSchema().getFormIndex())) {
            // Double.MAX_VALUE puts unplaced fields last. They tie with each other and so keep
            // their order.
            return Double.MAX_VALUE;
        }
        try {
            double index = Double.parseDouble(field.getSchema().getFormIndex().trim());
            // A negative index counts as none. "NaN" is not negative and sorts after even the
            // unplaced fields.
            return index < 0 ? Double.MAX_VALUE : index;
        } catch (NumberFormatException e) {
            return Double.MAX_VALUE;
        }
    }

}
