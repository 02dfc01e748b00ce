/*
 * Click callback for a field row, split by whether the row is writable or read-only.
 */
package com.altano.coreflow.workflow.core.listener;

import com.altano.coreflow.workflow.core.models.Field;

public interface OnUIItemClickListener {

    void onItemReadClick(Field field);

    void onItemWriteClick(Field field);
}
