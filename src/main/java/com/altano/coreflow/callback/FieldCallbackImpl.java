/*
 * Relays events between the field providers of one row. The providers sit in a LinkedHashMap keyed
 * by Field, so every broadcast visits them in registration order. Most relays skip the sender,
 * compared by identity, so a field does not react to its own change; label visibility and full
 * refresh reach every provider. Targeted calls choose providers by the partner field, by schema id
 * in a value map, or by a list of target ids. Providers must be registered before events arrive,
 * or those events miss them.
 */
package com.altano.coreflow.callback;

import com.altano.coreflow.workflow.core.listener.FieldListener;
import com.altano.coreflow.workflow.core.listener.FieldRefreshListener;
import com.altano.coreflow.workflow.core.listener.FieldVisibilityListener;
import com.altano.coreflow.workflow.core.listener.SlaveChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.provider.FieldProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The hub of a sub-table row's field providers: what one field sends reaches the other fields of
 * the same row (dependent values, label visibility, pairs, synced values).
 */
public class FieldCallbackImpl implements FieldCallback, FieldRefreshListener, FieldVisibilityListener,
        SlaveChangeListener, FieldListener {
    /**
     * Keys use Field's own equals and hashCode, so a second put for an equal field replaces its
     * provider.
     */
    private final Map<Field, FieldProvider> providers = new LinkedHashMap<>();

    @Override
    public void addProvider(Field field, FieldProvider provider) {
        providers.put(field, provider);
    }

    @Override
    public void putProvider(Field field, FieldProvider provider) {
        providers.put(field, provider);
    }

    /**
     * Returns the live map, so a caller's changes alter who receives events.
     */
    public Map<Field, FieldProvider> getProviders() {
        return providers;
    }

    @Override
    public void onFieldChanged(Field field) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            // This is identity, not equals: a different Field object with the same content still
            // gets the call.
            if (e.getKey() != field) {
                e.getValue().onDependentFieldChanged(field);
            }
        }
    }

    @Override
    public void refreshDependentFields(Field field) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            if (e.getKey() != field) {
                e.getValue().onOtherFieldRefreshed(field);
            }
        }
    }

    @Override
    public void setLabelVisibility(Field field, boolean visibility) {
        for (FieldProvider provider : providers.values()) {
            // The field's own provider is included here.
            provider.onLabelVisibilityChanged(field, visibility);
        }
    }

    @Override
    public void onFieldPaired(Field field1, Field field2) {
        // Only field2's provider refreshes, with field1 passed as its partner; an unregistered
        // field2 is ignored.
        FieldProvider provider = providers.get(field2);
        if (provider != null) {
            provider.refresh(field1);
        }
    }

    /** A row has no sub-tables of its own. */
    @Override
    public void onSlaveAdded(Slave slave) {
    }

    @Override
    public void applyFieldData(Field field, Map<String, String> values) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            String id = e.getKey().getSchema().getId();
            // values maps schema ids to text. A provider whose field id is absent is skipped, and
            // the sender's own provider is not excluded.
            if (values.containsKey(id)) {
                e.getValue().applyFieldValue(field, id, values.get(id));
            }
        }
    }

    /** A row has no sub-tables of its own. */
    @Override
    public void loadSlaveData(Slave slave, SlaveItem item) {
    }

    @Override
    public void refreshRelatedFields(Field field, List<String> targetFieldIds) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            // A null target list refreshes nothing.
            if (targetFieldIds != null && targetFieldIds.contains(e.getKey().getSchema().getId())) {
                e.getValue().refreshRelated(field);
            }
        }
    }

    @Override
    public void refreshAllProviders(List<String> fetchOrgList, List<String> fetchLocationList, List<String> fetchRecordList) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            // Each provider refreshes with its own field as the argument.
            e.getValue().refresh(e.getKey());
        }
    }

    @Override
    public void syncFieldValue(Field field, String fieldId, String fieldValue) {
        for (Map.Entry<Field, FieldProvider> e : providers.entrySet()) {
            if (e.getKey() != field) {
                e.getValue().onFieldValueSynced(field, fieldId, fieldValue);
            }
        }
    }
}
