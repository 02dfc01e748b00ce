/*
 * Display strategy that returns null for every field, whatever the forUI flag.
 */
package com.altano.coreflow.workflow.core.inter.value;

import com.altano.coreflow.workflow.core.models.Field;

public class CommonFormValueShow implements FormValueShow {
    @Override
    public String getContentForUI(Field field, boolean forUI) {
        return null;
    }
}
