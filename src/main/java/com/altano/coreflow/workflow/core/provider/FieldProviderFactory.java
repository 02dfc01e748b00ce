package com.altano.coreflow.workflow.core.provider;

import com.altano.coreflow.workflow.core.models.Field;

/**
 * The row for a field: the field UI its type asks for (WorkFlowFactory), wrapped so that nodes
 * and records can host it. A field without schema has no row.
 */
public class FieldProviderFactory {
    /**
     * Returns null for a null field or a field without schema, so callers must handle a missing
     * row.
     */
    public static FieldProvider create(Field field) {
        if (field == null || field.getSchema() == null) {
            return null;
        }
        return new WorkUIFieldProvider(WorkFlowFactory.createPosterUI(field));
    }

    /**
     * Same as create. Each call builds a new row and UI.
     */
    public static FieldProvider getProvider(Field field) {
        return create(field);
    }

}
