/*
 * Receives a field whose expression inputs changed, along with a value map that may be null.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

import java.util.Map;

public interface MathDataChangeListener {

    void receiverMathChange(Field field, Map<String, String> map);
}
