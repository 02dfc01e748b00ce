/*
 * Receives a changed field together with the list of form indexes related to it.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

public interface FieldRelationChangeListener {

    void receiverFieldRelationChange(Field bindingField, List<String> formIndexList);
}
