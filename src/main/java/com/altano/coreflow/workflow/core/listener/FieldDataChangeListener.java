/*
 * Two-way channel for field value changes: inbound from other fields, outbound to the owner.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

public interface FieldDataChangeListener {

    void receiveFieldChange(Field bindingField);

    void sendFieldChange(Field bindingField);
}
