package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

/**
 * Told when a field is linked to another (a field filled from an associated record).
 */
public interface FieldLinkListener {
    /**
     * Called with the field the link starts from and the field it fills.
     */
    void onFieldLinked(Field baseField, Field target);
}
