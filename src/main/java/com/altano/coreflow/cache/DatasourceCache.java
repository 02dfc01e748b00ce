package com.altano.coreflow.cache;

import com.altano.coreflow.workflow.core.models.Field;

import java.util.ArrayList;
import java.util.List;

/**
 * The fields of the form a data-source picker was opened from (their values filter the
 * source's rows); too large for the intent, so kept here while the picker is open.
 */
public class DatasourceCache {
    private static final DatasourceCache INSTANCE = new DatasourceCache();
    private List<Field> fieldList = new ArrayList<>();

    public static DatasourceCache get() {
        return INSTANCE;
    }

    public synchronized List<Field> getFieldList() {
        // Returns the stored list itself, so a caller's changes are seen by the next reader.
        return fieldList;
    }

    public synchronized void setFieldList(List<Field> fieldList) {
        // Null is stored as an empty list, so getFieldList never returns null.
        this.fieldList = fieldList == null ? new ArrayList<Field>() : fieldList;
    }
}
