/*
 * Callback contract for a slave record, notified when an item is added to it and when its
 * next-approver data changes.
 */
package com.altano.coreflow.workflow.core.view.listener;

import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;

public interface SlaveChangeListener {
    /**
     * 从表新增数据回调通知
     */
    void receiverSlaveAddItem(Slave slave, SlaveItem slaveItem);

    /**
     * 完成审批,下一审批人数据发生变化
     */
    void notifyNextUserChangeWithSlave(Slave slave);
}
