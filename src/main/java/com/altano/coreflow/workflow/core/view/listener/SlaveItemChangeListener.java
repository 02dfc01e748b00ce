/*
 * Callback contract notified with a SlaveItem when that item is deleted or modified.
 */
package com.altano.coreflow.workflow.core.view.listener;

import com.altano.coreflow.workflow.core.models.SlaveItem;

public interface SlaveItemChangeListener {
    void notifyDeleteSlaveItem(SlaveItem slaveItem);

    void notifyModifySlaveItem(SlaveItem slaveItem);
}
