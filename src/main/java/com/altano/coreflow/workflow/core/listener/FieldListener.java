/*
 * Declares callbacks only; the node that implements it decides how each change reaches the other
 * rows. Most methods pass the changed Field together with what the receiver acts on. Examples are
 * the target ids of refreshRelatedFields, the id and value of syncFieldValue, and the three id
 * lists of refreshAllProviders.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;

import java.util.List;
import java.util.Map;

/**
 * The node's side of its field rows (NodeView): a row reports here what changed, and the node
 * passes it on to the other rows.
 */
public interface FieldListener {
    void onFieldChanged(Field field);

    /** field's value changed: fields whose rules, defaults or ranges use it re-check. */
    void refreshDependentFields(Field field);

    void setLabelVisibility(Field field, boolean visibility);

    void onFieldPaired(Field field1, Field field2);

    void onSlaveAdded(Slave slave);

    /** field needs computed values (formulas) of the node's other fields. */
    void applyFieldData(Field field, Map<String, String> cateValue);

    void loadSlaveData(Slave slave, SlaveItem item);

    /** field controls the listed fields (linked options): they reload. */
    void refreshRelatedFields(Field field, List<String> targetFieldIds);

    /** A magnifier look-up set which fields are read-only, writable or placed. */
    void refreshAllProviders(List<String> readList, List<String> writeList, List<String> indexList);

    /** A user field picked a user: the fields showing that user's data take fieldValue. */
    void syncFieldValue(Field field, String fieldId, String fieldValue);
}
