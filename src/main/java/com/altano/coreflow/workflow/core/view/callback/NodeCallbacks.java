package com.altano.coreflow.workflow.core.view.callback;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.IFowCall;

/**
 * A node registers itself on its current fields (Field.register), so that a field whose change
 * concerns the next step's handlers or a sub-table can tell it. A plain node ignores both; the
 * workflow node view passes them to its next-step panel.
 */
public interface NodeCallbacks extends IFowCall {
    /**
     * Both defaults do nothing, so an implementer needs to override only the callbacks it acts on.
     */
    @Override
    default void notifyNextUserChange(Field differentField, Field sameTableField) {
    }

    @Override
    default void notifySlaveChange(Field differentField, Field sameTableField) {
    }
}
