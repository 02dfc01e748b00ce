/*
 * Receives a Field together with its FieldProvider through two callbacks, addProvider and
 * putProvider.
 */
package com.altano.coreflow.callback;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.FieldProvider;

public interface FieldCallback {
    void addProvider(Field field, FieldProvider provider);
    void putProvider(Field field, FieldProvider provider);
}
