package com.altano.coreflow.entity;

import com.altano.coreflow.workflow.core.models.Schema;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The field definitions of one app's forms, by form (table) id and field id, as the list cards
 * format their values with.
 */
public class SchemaModel {
    private final Map<String, Map<String, Schema>> forms = new HashMap<>();

    /**
     * Replaces the whole form's map, dropping fields from an earlier call. A later schema with the
     * same id overwrites an earlier one, and null gives an empty form.
     */
    public void putSchemas(String formId, List<Schema> schemas) {
        Map<String, Schema> map = new HashMap<>();
        if (schemas != null) {
            for (Schema schema : schemas) {
                map.put(schema.getId(), schema);
            }
        }
        forms.put(formId, map);
    }

    /**
     * The field's definition, or null when the form or the field is unknown.
     */
    public Schema getSchema(String formId, String fieldId) {
        Map<String, Schema> map = forms.get(formId);
        return map == null ? null : map.get(fieldId);
    }
}
