package com.altano.coreflow.workflow.core.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.utils.FieldUtil;

import java.util.List;

/**
 * The bodies a workflow node sends to the server (api2/data/workflow/submitnode, the sub-table
 * calls and the batch submit):
 * <pre>
 * {"workflowId", "instanceId", "nodeId", "buttonType": "submit"|"save",
 *  "form": [{"name": "tableId_fieldId", "value": text or array}],
 *  "executor": [{"workflow_id", "node_id", "AssignedMethods", "AssignedTo": [...], "nextStep"}],
 *  "deletedImages": [...] (drafts only)}
 * </pre>
 * System fields are never sent; a value that is a JSON array of strings is sent as an array.
 */
public class JSONUtil {

    public static String toJSONString(Node node, String buttonType) {
        return nodeJson(node, buttonType).toJSONString();
    }

    /** A draft (save) also names the images the user removed. */
    public static String toDraftJSONString(Node node, String buttonType, List<String> deletedImages) {
        JSONObject json = nodeJson(node, buttonType);
        // An absent list is sent as an empty array, so the key is always present.
        json.put("deletedImages", deletedImages == null ? new JSONArray() : JSON.toJSON(deletedImages));
        return json.toJSONString();
    }

    /** One sub-table row: its id (empty for a new row) and its values. */
    public static String toJSONString(SlaveItem slaveItem) {
        // new JSONObject(true) keeps keys in insertion order, so the body is sent in the order the
        // keys are put.
        JSONObject json = new JSONObject(true);
        json.put("slave_item_id", slaveItem.id == null ? "" : slaveItem.id);
        json.put("form", getFieldValue(slaveItem.fields));
        return json.toJSONString();
    }

    /** The handlers chosen for each next step. */
    public static JSONArray getNextNodeUser(List<NextNodeUser> users) {
        JSONArray array = new JSONArray();
        if (users == null) {
            return array;
        }
        for (NextNodeUser user : users) {
            JSONObject json = new JSONObject(true);
            json.put("workflow_id", user.workflow_id);
            json.put("node_id", user.node_id);
            json.put("AssignedMethods", user.AssignedMethods);
            json.put("AssignedTo", JSON.toJSON(user.AssignedTo));
            // nextStep is sent only when set.
            if (user.nextStep != null) {
                json.put("nextStep", JSON.toJSON(user.nextStep));
            }
            array.add(json);
        }
        return array;
    }

    /** The fields' values as name ("tableId_fieldId") and value pairs. */
    public static JSONArray getFieldValue(List<Field> fields) {
        JSONArray array = new JSONArray();
        if (fields == null) {
            return array;
        }
        for (Field field : fields) {
            // A field without a schema has no id and is skipped too.
            if (field.getSchema() == null || "system".equals(field.getSchema().getType())) {
                continue;
            }
            JSONObject json = new JSONObject(true);
            // Table "t1" and field "f2" give "t1_f2", the reverse of FlowCache's fieldId_tableId
            // key.
            json.put("name", field.getTable_id() + "_" + field.getSchema().getId());
            json.put("value", valueOf(FieldUtil.getFieldValue(field)));
            array.add(json);
        }
        return array;
    }

    static Object valueOf(String value) {
        // value must not be null: it is trimmed first.
        String trimmed = value.trim();
        // Bracketed text that parses is sent as a JSON array of whatever it holds, so "[1,2]" goes
        // as numbers. Text that only looks like an array stays a trimmed string.
        if (trimmed.startsWith("[") && trimmed.endsWith("]")) {
            try {
                return JSON.parseArray(trimmed);
            } catch (Exception e) {
                return trimmed;
            }
        }
        return trimmed;
    }

    private static JSONObject nodeJson(Node node, String buttonType) {
        JSONObject json = new JSONObject(true);
        json.put("workflowId", node.workflow_id);
        json.put("instanceId", node.instance_id);
        json.put("nodeId", node.node_id);
        json.put("buttonType", buttonType);
        json.put("form", getFieldValue(node.fields));
        json.put("executor", getNextNodeUser(node.node_next_user));
        return json;
    }

}
