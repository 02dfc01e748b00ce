/*
 * Dispatch rules for viewing slave-table detail. Each callback walks every registered field and
 * forwards the event to that field's UI when the field matches. Math values come from the caller's
 * map. Relation changes go only to fields in the same table whose ids are listed, and user-info
 * changes go only to UserInfoUI holders other than the target. Magnifier events are dropped.
 */
package com.altano.coreflow.datacenter;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.UserInfoUI;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 从表查看数据中心
 */
public class SlaveDetailDataCenter extends IDataCenter {

    @Override
    public void receiverMathChange(Field field, Map<String, String> aCurrFieldIdValue) {
        // Fields other than the source whose schema id is a key in aCurrFieldIdValue are notified,
        // each with its own value; for example, the map {a:1, b:2} from source a notifies only b,
        // with 2.
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            if (!element.getSchema().getId().equals(field.getSchema().getId())) {
                if (aCurrFieldIdValue.containsKey(element.getSchema().getId())) {
                    // 受动更新字段值
                    dispatch.get(element).notifyMathChange(field, element.getSchema().getId(),
                            aCurrFieldIdValue.get(element.getSchema().getId()));
                }
            }
        }
    }

    @Override
    public void receiverFieldRelationChange(Field field, List<String> tableIds) {
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            // A field must share the trigger's table_id and appear in tableIds, and it is notified
            // once for every time its id appears there.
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
    public void receiverUserInfoChange(Field targetField, String key, String value) {
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            // The instanceof check limits these updates to UserInfoUI instances, and the target
            // field itself is excluded by schema id.
            if (dispatch.get(element) instanceof UserInfoUI &&
                    !element.getSchema().getId().equals(targetField.getSchema().getId())) {
                dispatch.get(element).notifyUserInfoChange(targetField, key, value);
            }
        }
    }

    /**
     * The empty body means magnifier events are not forwarded by this data center.
     */
    @Override
    public void receiverFieldMagnifier(List<String> controlIds, List<String> sCardId, List<String> cardId) {
    }
}
