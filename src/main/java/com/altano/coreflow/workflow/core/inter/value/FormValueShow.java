/*
 * Contract for turning a field's stored value into display text, with forUI selecting UI
 * formatting.
 */
package com.altano.coreflow.workflow.core.inter.value;

import com.altano.coreflow.workflow.core.models.Field;

public interface FormValueShow {

    String getContentForUI(Field field, boolean forUI);
}
