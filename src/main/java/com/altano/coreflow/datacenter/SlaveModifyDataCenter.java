/*
 * Dispatch rules for editing one slave-table row, which is identified by the node, slave and item
 * passed to the constructor. On a math change it asks the workflow service for the current field
 * values of this instance, item and slave, and it notifies the other fields from the success
 * callback. Magnifier events go to every registered UI. Relation and user-info events use the same
 * matching as the detail data center.
 */
package com.altano.coreflow.datacenter;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.proce.interfImpl.WorkflowServiceImpl;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.provider.UserInfoUI;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 从表修改数据中心
 */
public class SlaveModifyDataCenter extends IDataCenter {
    /**
     * These supply instance_id, slaveId and id for the field-value request, so all three must be
     * non-null before receiverMathChange runs.
     */
    private Node node;
    private Slave slave;
    private SlaveItem item;

    public SlaveModifyDataCenter(Node node, Slave slave, SlaveItem slaveItem) {
        this.node = node;
        this.slave = slave;
        this.item = slaveItem;
    }


    @Override
    public void receiverMathChange(final Field defaultField, final Map<String, String> aCurrFieldIdValue) {
        // The request is asynchronous, so the notifications happen later in onSuccess and read
        // dispatch only then; fields added before the response arrives are included.
        WorkflowServiceImpl.getFieldValueEx(node.instance_id, "", item.id,
                slave.slaveId, new AyResponseCallback<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> result) {
                        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
                            Field element = (Field) iter.next();
                            // The field that raised the change is skipped, so a returned value for
                            // its own id is never pushed back to it.
                            if (!element.getSchema().getId().equals(defaultField.getSchema().getId())) {
                                // 从接口返回的从表字段值中取出对应字段的数值
                                if (result.containsKey(element.getSchema().getId())) {
                                    // 受动更新字段值
                                    dispatch.get(element).notifyMathChange(defaultField, element.getSchema().getId(),
                                            result.get(element.getSchema().getId()));
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void receiverFieldRelationChange(Field field, List<String> tableIds) {
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            // A field is notified only when it shares the trigger's table_id, and it is notified
            // once for every matching entry in tableIds.
            if (element.table_id.equals(field.table_id)) {
                for (String tableId : tableIds) {
                    if (element.getSchema().getId().equals(tableId)) {
                        // 受动更新字段值
                        dispatch.get(element).notifyFieldRelationChange(field);
                    }
                }
            }
        }
    }

    @Override
    public void receiverFieldMagnifier(List<String> controlIds, List<String> sCardId, List<String> cardId) {
        // There is no filtering here: every registered UI, including the one that raised the
        // event, receives the same three id lists.
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
                dispatch.get(element).notifyFieldMagnifier(controlIds, sCardId, cardId);
        }
    }


    @Override
    public void receiverUserInfoChange(Field targetField, String key, String value) {
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            // Only UserInfoUI holders other than the target field are told about the key and value
            // change.
            if (dispatch.get(element) instanceof UserInfoUI &&
                    !element.getSchema().getId().equals(targetField.getSchema().getId())) {
                dispatch.get(element).notifyUserInfoChange(targetField, key, value);
            }
        }
    }
}
