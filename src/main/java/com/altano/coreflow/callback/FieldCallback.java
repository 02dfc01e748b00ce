package com.altano.coreflow.callback;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.FieldProvider;

public interface FieldCallback {
    /**
     * In FieldCallbackImpl, both methods store the provider the same way and replace any earlier
     * one.
     */
    void addProvider(Field p0, FieldProvider p1);
    void putProvider(Field p0, FieldProvider p1);
}
