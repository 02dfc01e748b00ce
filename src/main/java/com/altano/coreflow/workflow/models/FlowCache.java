/*
 * Holds the form-building state of one workflow screen: schemas and fields keyed by id plus table
 * id, the master table's schemas, fields whose controls are to be cleared, parent-flow rows,
 * master names per instance, and the table and block data of info forms. The static cache is the
 * instance callers reach through getInstance; pushCache installs a fresh instance and pushes it on
 * FlowCacheManager's stack, and reset pops it and makes the new top current again, so nested
 * screens each work on their own state and pushes and resets must pair up. If reset empties the
 * stack, cache becomes null and the next getInstance builds a new instance that sits on no stack.
 */
package com.altano.coreflow.workflow.models;

import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoBlockField;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Schema;

import com.altano.coreflow.workflow.core.models.Slave;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FlowCache {
    /**
     * Instance that getInstance hands out; every caller shares it until pushCache or reset
     * replaces it.
     */
    private static FlowCache cache = null;
    /**
     * 表的schema key=field_Id+"_"+tableId
     */
    private Map<String, Schema> schemaMap = null;
    /**
     * 主表的schema
     */
    private List<Schema> masterTableSchemas = null;
    /**
     * 所有的字段 key=fieldId+"_"+表id
     */
    private Map<String, Field> fieldMap = null;
    /**
     * 需要清空的控件，fieldid为key
     */
    private List<String> clearControlFields = null;
    /**
     * 缓存是父流程的schemamain数据，格式是[{key:value},{key:value},{key:value}]
     */
    private List<Map<String, String>> datasourceList = null;

    /**
     * 当前的节点信息
     */
    private Node tempNode = null;

    private Map<String, String> masterMap;

    // 信息应用：表单文件名、子表（含子应用、关联应用）、各表字段、信息块
    private String fileName;
    private List<Slave> slaves = null;
    /**
     * Field lists per table id; a repeated put for the same id replaces the earlier list.
     */
    private Map<String, List<Field>> tableFields = new HashMap<>();
    private List<InfoBlock> blocks = new ArrayList<>();

    public void putFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void putAllSlaves(List<Slave> slaves) {
        this.slaves = slaves;
    }

    public List<Slave> getSlaves() {
        return slaves;
    }

    public void putTableFields(String tableId, List<Field> fields) {
        tableFields.put(tableId, fields);
    }

    public List<Field> getTableFields(String tableId) {
        return tableFields.get(tableId);
    }

    public void addAllBlocks(List<InfoBlock> blocks) {
        // A null list is ignored; otherwise blocks accumulate across calls, since nothing here
        // clears them.
        if (blocks != null) {
            this.blocks.addAll(blocks);
        }
    }


    private FlowCache() {
        schemaMap = new HashMap<String, Schema>();
        masterTableSchemas = new ArrayList<Schema>();
        fieldMap = new HashMap<String, Field>();
        clearControlFields = new ArrayList<String>();
        datasourceList = new ArrayList<Map<String, String>>();
        masterMap = new HashMap<String, String>();
    }


    public static void pushCache() {
        cache = null;
        cache = new FlowCache();
        FlowCacheManager.getInstance().push(cache);
    }

    public static void reset() {
        FlowCacheManager.getInstance().pop();
        FlowCache.cache = FlowCacheManager.getInstance().peek();
    }


    /**
     * Creates an instance lazily only when none is current; unlike pushCache it does not push that
     * instance onto the manager's stack.
     */
    public static FlowCache getInstance() {
        if (cache == null) {
            cache = new FlowCache();
        }
        return cache;
    }

    public List<Field> getAllField() {
        // Values come out in HashMap order, not insertion order.
        Iterator it = fieldMap.keySet().iterator();
        List<Field> fieldList = new ArrayList<>();
        while (it.hasNext()) {
            fieldList.add(fieldMap.get(it.next()));
        }

        return fieldList;
    }

    /**
     * Replaces all schemas, whereas putSchema merges and overwrites only equal keys.
     */
    public void putAllSchema(Map<String, Schema> schemaMap) {
        clearSchema();
        putSchema(schemaMap);
    }

    public void clearSchema() {
        schemaMap.clear();
    }

    public void putSchema(Map<String, Schema> schemaMap) {
        this.schemaMap.putAll(schemaMap);
    }

    /**
     * Adds a Schema only for block fields of type "label", keyed field + "_" + belongs, e.g. field
     * "title" in table "t1" gives "title_t1"; any existing schema under that key is replaced. The
     * list must not be null.
     */
    public void putSchemaForLabel(List<InfoBlock> infoBlockList, String belongs) {//为label字段创建Schema

        for (int i = 0; i < infoBlockList.size(); i++) {
            for (int j = 0; j < infoBlockList.get(i).getBlockFields().size(); j++) {
                if ("label".equals(infoBlockList.get(i).getBlockFields().get(j).getType())) {
                    InfoBlockField field = infoBlockList.get(i).getBlockFields().get(j);
                    String key = field.getField() + "_" + belongs;
                    Schema schema = new Schema();
                    schema.setBelongs(belongs);
                    schema.setId(field.getField());
                    schema.setType(field.getType());
                    schemaMap.put(key, schema);
                }
            }
        }

    }

    public List<Schema> getSchemaByTableForLabel(String table) {
        List<Schema> list = new ArrayList<>();
        for (int i = 0; i < getAllSchema().size(); i++) {
            // Every schema is assumed to have a non-null belongs, as equals is called on it.
            if (getAllSchema().get(i).getBelongs().equals(table)&&"label".equals(getAllSchema().get(i).getType())) {
                list.add(getAllSchema().get(i));
            }
        }
        return list;
    }

    public Schema getSchema(String key) {
        return schemaMap.get(key);
    }

    public List<Schema> getAllSchema() {
        Iterator it = schemaMap.keySet().iterator();
        List<Schema> schemaList = new ArrayList<>();
        while (it.hasNext()) {
            schemaList.add(schemaMap.get(it.next()));
        }

        return schemaList;
    }

    /**
     * Copies into the held list, so later changes to the argument do not reach the cache.
     */
    public void putMasterTableSchema(List<Schema> masterTableSchema) {
        masterTableSchemas.clear();
        masterTableSchemas.addAll(masterTableSchema);
    }

    public List<Schema> getMasterTableSchemas() {
        return masterTableSchemas;
    }

    public Field getField(String key) {
        return fieldMap.get(key);
    }

    public void putField(String key, Field value) {
        fieldMap.put(key, value);
    }

    /**
     * Keys each field as schema id + "_" + table_id, and on equal keys the field put later wins.
     * With exactly one current node, the other nodes go in first in list order and the current
     * node last, so its fields override theirs; with none or several current nodes all nodes go in
     * plain list order. E.g. node A and current node B both holding "amount" in table "t1" leave
     * B's field under "amount_t1".
     */
    public void putField(List<? extends Node> nodeList) {
        if (nodeList == null || nodeList.size() == 0) {
            return;
        }
        int currentNodeCount = 0;
        List<String> currentNodeIds = new ArrayList<>();
        for (Node node : nodeList) {
            if (node.is_current_node) {
                currentNodeCount += 1;
                currentNodeIds.add(node.node_id);
            }
        }
        if (currentNodeCount == 1) {
            // 当前节点的字段最后放入，覆盖其他节点的同名字段
            Node currentNode = null;
            for (Node node : nodeList) {
                if (!currentNodeIds.contains(node.node_id)) {
                    for (Field field : node.fields) {
                        putField(field.getSchema().getId() + "_" + field.table_id, field);
                    }
                } else {
                    currentNode = node;
                }
            }
            for (Field field : currentNode.fields) {
                putField(field.getSchema().getId() + "_" + field.table_id, field);
            }
        } else {
            for (Node node : nodeList) {
                for (Field field : node.fields) {
                    putField(field.getSchema().getId() + "_" + field.table_id, field);
                }
            }
        }
    }

    //添加 通过table分类的key的缓存
    public void putFieldList(List<Field> fieldList, String id) {
        // Uses the given id, not each field's table_id, as the key suffix; null or empty input
        // does nothing.
        if (fieldList == null || fieldList.size() == 0) {
            return;
        }
            for (Field field : fieldList) {
                putField(field.getSchema().getId() + "_" + id, field);
            }

    }

    public List<String> getClearControlFields() {
        return clearControlFields;
    }

    /**
     * Replaces the list with clearControlFields minus every entry found in targetFields, e.g. [a,
     * b, c] less [b] leaves [a, c].
     */
    public void addClearControlFields(List<String> clearControlFields, List<String> targetFields) {
        this.clearControlFields.clear();
        this.clearControlFields.addAll(clearControlFields);
        this.clearControlFields.removeAll(targetFields);
    }

    /**
     * 放入父流程数据
     */
    public void putParentDataSource(List<Map<String, String>> list) {
        // Appends, so rows from earlier calls stay until clear runs.
        datasourceList.addAll(list);
    }

    /**
     * 获得父流程的数据
     */
    public List<Map<String, String>> getParentDataSource() {
        return datasourceList;
    }

    public void setTempNode(Node node) {
        this.tempNode = node;
    }

    public Node getTempNode() {
        return tempNode;
    }

    public void setMasterName(String instanceId, String wordName) {
        masterMap.put(instanceId, wordName);
    }

    public String getMasterName(String instanceId) {
        return masterMap.get(instanceId);
    }

    public void clearField() {
        fieldMap.clear();
    }

    /**
     * Empties the six structures built in the constructor; fileName, slaves, tableFields, blocks
     * and tempNode keep their values.
     */
    public void clear() {
        schemaMap.clear();
        masterTableSchemas.clear();
        fieldMap.clear();
        clearControlFields.clear();
        datasourceList.clear();
        masterMap.clear();
    }

}
