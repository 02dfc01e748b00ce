/*
 * Turns the app's base configuration JSON and record JSON into the workflow models and fills the
 * shared FlowCache. parseBaseData stores the master file name, collects sub-tables, sub-processes
 * and linked apps as Slave objects, then clears the schema cache and refills it table by table,
 * master first. getFields, getSlaveItems and setFieldSchema look schemas up under a
 * fieldId_tableId key, so they find a table's fields once its schema has been cached this way. The
 * remaining helpers read titles, key columns, labels, sort options and display fields from the
 * same base JSON, and build permission and choice objects for linked-app rows.
 */
package com.altano.coreflow.info.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.entity.SlaveShowField;
import com.altano.coreflow.info.model.InfoAssociateChooseData;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Slave;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.models.metadata.SlaveItemPermission;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.utils.FieldStatusUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class InfoDataUtils {

    /**
     * Reads table.master.tables[0].filename, then gathers sub-tables, sub-processes and linked
     * apps in that order. After that it stores the master table's schema and fields before each
     * gathered table's. Any exception is printed and ends the remaining steps, so a missing schema
     * entry for one table leaves the later tables uncached.
     */
    public static void parseBaseData(JSONObject tableBaseData, String slaveId, boolean needInitNullFieldList) {
        try {
            JSONObject master = tableBaseData.getJSONObject("table");
            JSONObject tableJsonObject = master.getJSONObject("master").getJSONArray("tables").getJSONObject(0);
            String filename = tableJsonObject.getString("filename");
            FlowCache.getInstance().putFileName(filename);

            List<Slave> slaveList = new ArrayList<>();

            slaveList.addAll(parseSlaveList(master.getJSONArray("slave")));
            slaveList.addAll(parseSubappList(master.getJSONArray("subapp")));
            slaveList.addAll(parseAccociateAppList(tableBaseData.getJSONArray("linkApps")));
            // The slaves must be collected before the schema loop below, because their ids decide
            // which schema entries are stored.
            FlowCache.getInstance().putAllSlaves(slaveList);

            // Clearing first drops schemas left from a previously loaded app before the new ones
            // are added.
            FlowCache.getInstance().clearSchema();
            JSONObject schema = tableBaseData.getJSONObject("schema");
            // Only the master table lets the caller choose blank field placeholders; passing false
            // caches an empty field list for it.
            saveTableFieldAndSchema(slaveId, schema.getJSONObject(slaveId), needInitNullFieldList, true);
            int size = slaveList.size();
            //子表、子流程、关联表均按字段初始化空数据
            boolean needInitNull = true;
            for (int i = 0; i < size; i++) {
                String tableId = slaveList.get(i).slaveId;
                saveTableFieldAndSchema(tableId, schema.getJSONObject(tableId), needInitNull, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析出普通子表数据
     * @param slaveJsonArray 子表定义
     * @return 子表列表
     */
    private static List<Slave> parseSlaveList(JSONArray slaveJsonArray) {
        // Any exception, including a null array or an entry without a condition object, stops
        // parsing and returns the sub-tables built so far. Every parsed sub-table is marked
        // addable.
        List<Slave> slaveList = new ArrayList<>();
        try {
            int size = slaveJsonArray.size();
            for (int j = 0; j < size; j++) {
                JSONObject slaveObj = slaveJsonArray.getJSONObject(j);
                Slave slave = new Slave();
                slave.slaveType = "slave";
                slave.slaveId = slaveObj.getString("table_id");
                slave.slaveName = slaveObj.getString("title");
                // display is true whenever the condition object has a display key, whatever that
                // key's value is.
                slave.display = slaveObj.getJSONObject("condition").containsKey("display");
                slave.isAdd = true;
                if (slaveObj.containsKey("key_column")) {
                    JSONObject keyColumn = slaveObj.getJSONObject("key_column");
                    slave.slave_key = keyColumn.getString("field");
                }
                JSONArray sfields = slaveObj.getJSONArray("fields");
                slave.showFields = InfoDataUtils.getShowFields(sfields);
                slaveList.add(slave);
            }
        } catch (Exception ignored) {

        }
        return slaveList;
    }

    /**
     * 解析出子流程
     * @param subAppJSONArray 子流程定义
     * @return 子流程列表
     */
    private static List<Slave> parseSubappList(JSONArray subAppJSONArray) {
        // A null array yields an empty list; an exception inside the loop returns the
        // sub-processes parsed before it.
        List<Slave> slaveList = new ArrayList<>();
        try {
            if (subAppJSONArray != null) {
                int size = subAppJSONArray.size();
                for (int j = 0; j < size; j++) {
                    JSONObject slaveObj = subAppJSONArray.getJSONObject(j);
                    Slave slave = new Slave();
                    slave.slaveType = "subapp";
                    slave.slaveId = slaveObj.getString("table_id");
                    slave.slaveName = slaveObj.getString("title");
                    slave.display = true;

                    // 子流程可新增，如果配置的operate中有add的时候，就是可新建的
                    String operate = slaveObj.getString("operate");
                    if(!FieldFilterUtil.isFieldEmpty(operate)){
                        List<Operate> operates = JSON.parseArray(operate, Operate.class);
                        for (Operate subOperate : operates) {
                            // The match is case-sensitive: only exactly ADD or create enables
                            // adding; otherwise isAdd keeps the Slave default.
                            if ("ADD".equals(subOperate.type) || "create".equals(subOperate.type)) {
                                slave.isAdd = true;
                                break;
                            }
                        }
                    }
                    slave.childAppId = slaveObj.getString("app_id");
                    slave.childType = slaveObj.getString("module");
                    if (slaveObj.containsKey("icon")) {
                        slave.childIcon = slaveObj.getString("icon");
                    }
                    if (slaveObj.containsKey("key_column")) {
                        JSONObject keyColumn = slaveObj.getJSONObject("key_column");
                        slave.slave_key = keyColumn.getString("field");
                    }
                    JSONArray sfields = slaveObj.getJSONArray("fields");

                    // Workflow sub-processes get table-prefixed field names from
                    // getShowSubappFields, while other modules keep the bare field names.
                    if("workflow".equals(slave.childType)){
                        //子流程字段
                        slave.showFields = InfoDataUtils.getShowSubappFields(sfields);
                    } else {
                        slave.showFields = InfoDataUtils.getShowFields(sfields);
                    }
                    //解析子流程的关联表
                    if(slaveObj.containsKey("tables")){
                        JSONArray tableJsonArray = slaveObj.getJSONArray("tables");
                        // wf_tables is set only when the tables array has at least one entry;
                        // otherwise it keeps the Slave default.
                        if(tableJsonArray != null && tableJsonArray.size()>0){
                            ArrayList<String> tables = new ArrayList<>();
                            for(int i=0; i< tableJsonArray.size(); i++){
                                tables.add(tableJsonArray.getString(i));
                            }
                            slave.wf_tables = tables;
                        }
                    }
                    slaveList.add(slave);
                }
            }
        } catch (Exception ignored) {

        }
        return slaveList;
    }

    /**
     * 解析出关联表
     * @param associateJsonArray 关联表定义
     * @return 关联表列表
     */
    private static List<Slave> parseAccociateAppList(JSONArray associateJsonArray) {
        // Linked apps use different keys from sub-tables: the table id comes from table, the app
        // id from id and the title from name. A null array or a malformed entry ends parsing and
        // returns the entries built so far.
        List<Slave> slaveList = new ArrayList<>();
        try {
            int size = associateJsonArray.size();
            for(int j=0; j< size; j++){
                //填报类型，关联表对象，包含table表id，data数据，字段fields，显示displayField等
                JSONObject associateJsonObject = associateJsonArray.getJSONObject(j);
                Slave slave = new Slave();
                slave.slaveType="associate";  // 类型：关联表
                slave.slaveId=associateJsonObject.getString("table"); //table表id
                slave.slaveName = associateJsonObject.getString("name");
                slave.display = true;
                slave.isAdd = true;
                slave.childAppId = associateJsonObject.getString("id");
                slave.childType = associateJsonObject.getString("module");
                if (associateJsonObject.containsKey("key_column")) {
                    JSONObject keyColumn = associateJsonObject.getJSONObject("key_column");
                    slave.slave_key = keyColumn.getString("field");
                }
                JSONObject showFieldContent = associateJsonObject.getJSONObject("displayField");
                String fields = showFieldContent.getString("fields");
                // displayField.fields holds a JSON array encoded as a string, which is parsed here
                // into SlaveShowField objects.
                slave.associateShowFieldList = JSON.parseArray(fields, SlaveShowField.class);
                slaveList.add(slave);
            }
        } catch (Exception ignored) {

        }
        return slaveList;
    }


    /**
     * With initField false the result is empty, so that table's cached field list starts empty
     * instead of holding one blank field per schema key.
     */
    private static List<Field> createFieldList(Set<String> keySet, boolean initField) {
        List<Field> fieldList = new ArrayList<>();
        // 如果初始化，则将所有字段进行初始化数据然后加入集合
        if (initField) {
            for (String key : keySet) {
                fieldList.add(createField(key));
            }
        }
        return fieldList;
    }

    private static Field createField(String key) {
        // Placeholder field with a blank value that is readable, deletable and changeable, and a
        // schema carrying only the id; setFieldSchema swaps in the cached schema when one exists.
        Field field = new Field();
        Value value = new Value();
        value.setValue("");
        value.setAccess_readable(true);
        value.setAccess_deleteable(true);
        value.setAccess_changeable(true);
        Schema schema = new Schema();
        schema.setId(key);
        field.setValue(value);
        field.setSchema(schema);
        return field;
    }

    /**
     * Caches one table's field list and its schemas. Schemas are keyed as id_belongs: id field_1
     * belonging to t1 becomes field_1_t1. That is the key getFields and setFieldSchema build from
     * fieldId and tableId, so a schema is found there only when its belongs equals the table id.
     * siSchemaJsonObject must be non-null.
     */
    private static void saveTableFieldAndSchema(String tableId, JSONObject siSchemaJsonObject, boolean needInitNullFieldList, boolean isMasterTable) {
        List<Field> fieldList = createFieldList(siSchemaJsonObject.keySet(), needInitNullFieldList );
        FlowCache.getInstance().putTableFields(tableId, fieldList);

        // 保存scheme
        JSONArray schemaArray = new JSONArray();
        schemaArray.addAll(siSchemaJsonObject.values());
        // The schema object's values, not its keys, are converted, so each value must carry its
        // own id and belongs.
        List<Schema> schemas = schemaArray.toJavaList(Schema.class);
        // An empty schema object caches no schemas and skips the master filtering, so
        // putMasterTableSchema is not called for it.
        if(schemas.size() > 0) {
            Map<String, Schema> schemaMap = new HashMap<>();
            for (Schema schema : schemas) {
                schemaMap.put(schema.getId()+"_"+schema.getBelongs(), schema);
            }
            FlowCache.getInstance().putSchema(schemaMap);

            if(isMasterTable) {
                ArrayList<Schema> masterFields = new ArrayList<>();
                // 保存主表schema数据，跳过system类型及formIndex为-1的字段
                for (Schema schema : schemas) {
                    // A null type is not treated as system.
                    if (schema.getType() != null && "system".equals(schema.getType().trim())) {
                        continue;
                    }
                    // formIndex is compared as a string, so only the exact text -1 is skipped.
                    if("-1".equals(schema.getFormIndex())){
                        continue;
                    }
                    masterFields.add(schema);
                }
                FlowCache.getInstance().putMasterTableSchema(masterFields);
                }
        }

    }


    /**
     * Builds one SlaveItem per element of the JSON array string and tags each with the given table
     * id, name and key column. A JSONException stops the loop and returns the items built so far.
     */
    public static List<SlaveItem> getSlaveItems(String dataStr, String userTableId, String slaveName, String slaveKey){
        List<SlaveItem> slaveItems = new ArrayList<>();
        try {
            JSONArray jsonArray = JSON.parseArray(dataStr);
            for (int i = 0; i < jsonArray.size(); i++) {
                SlaveItem slaveItem = new SlaveItem();
                slaveItem.slaveId = userTableId;
                slaveItem.slaveName = slaveName;
                slaveItem.slaveKeyColumn = slaveKey;
                JSONObject data = jsonArray.getJSONObject(i);

                String id = data.getString("id");
                slaveItem.id = id;
                SlaveItemPermission slaveItemPermission = new SlaveItemPermission();
                slaveItemPermission.access_view = true;
                slaveItemPermission.access_delete = data.getBoolean("access_deleteable");
                // Editing of the whole item is denied only when access_changeable is exactly the
                // string []; any other value, including a missing one, counts as editable.
                // Per-field editability is decided separately in getFields.
                slaveItemPermission.access_edit = !"[]".equals(data.getString("access_changeable"));
                slaveItem.slaveItemPermission = slaveItemPermission;
                // 解析出字段，放入字段管理中
                List<Field> fields = getFields(data, userTableId);
                // Items with no schema-backed fields keep SlaveItem's default fields value instead
                // of an empty list.
                if(fields!=null && fields.size()>0){
                    slaveItem.fields = fields;
                }
                slaveItems.add(slaveItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return slaveItems;
    }

    /**
     * Keeps only keys whose schema is cached under key_tableId; a field counts as changeable when
     * the access_changeable list names its key.
     */
    public static List<Field> getFields(JSONObject jsonObject, String tableId) {
        // Any key that has a cached schema needs access_changeable to be present in the same
        // object, because that string is parsed again for each such key.
        List<Field> fields = new ArrayList<>();
        try{
            Set<String> keySet = jsonObject.keySet();
            // Every key of the record is tried, including id and the access_ keys, but only keys
            // with a cached schema become fields, in the object's key order.
            for (String key : keySet) {
                //只保留缓存中有schema的字段
                Schema schema = FlowCache.getInstance().getSchema(key+"_"+tableId);
                if (schema != null) {
                    Field field = new Field();
                    Value value = new Value();
                    value.setValue(jsonObject.getString(key));
                    value.setAccess_readable(true);
                    value.setAccess_deleteable(jsonObject.getBoolean("access_deleteable"));
                    String access_changeable = jsonObject.getString("access_changeable");
                    // The list comes as "[a,b]", names unquoted; matching compares whole entries,
                    // so "field_1" does not match "field_10".
                    value.setAccess_changeable(Arrays.asList(access_changeable.replaceAll("[\\[\\]\"]", "").trim().split("\\s*,\\s*")).contains(key));
                    field.setValue(value);
                    field.setSchema(schema);

                    fields.add(field);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fields;
    }

    public static void setFieldValue(List<Field> data,
                                String jsonString) {
        try {
            // Copies record values onto existing fields by schema id. Fields whose id is absent
            // from the JSON, or whose value holder is null, keep their current value. A parse
            // failure is printed and changes nothing.
            JSONObject jsonObject = JSON.parseObject(jsonString);
            if (jsonObject != null && jsonObject.size() > 0
                    && data != null && !data.isEmpty()) {
                for (Field wrapper : data) {
                    String id = wrapper.getSchema().getId();
                    if (jsonObject.containsKey(id) && wrapper.getValue() != null) {
                        wrapper.getValue().setValue(jsonObject.getString(id));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * 子数据的值，根据map进行复制
     * @param data
     * @param fieldMap 子表数据值
     */
    public static void setFieldValue(List<Field> data,
                                     Map<String, String> fieldMap) {
        try {
            // Same assignment as the JSON overload; a null or empty map or list changes nothing.
            if (data != null && !data.isEmpty() && fieldMap!=null && !fieldMap.isEmpty()) {
                for (Field wrapper : data) {
                    String id = wrapper.getSchema().getId();
                    if (fieldMap.containsKey(id) && wrapper.getValue() != null) {
                        wrapper.getValue().setValue(fieldMap.get(id));
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 字段按照FormIndex进行排序
     * @param data
     * @return
     */
    public static List<Field> sortByFormIndex(List<Field> data) {
        //按照formIndex从小到大，对主表字段进行排序
        Collections.sort(data, new Comparator<Field>() {

            @Override
            public int compare(Field f1, Field f2) {
                // Indexes are compared as integers, so 9 sorts before 10, which a string
                // comparison would reverse. Every field needs a numeric formIndex, or
                // Integer.parseInt throws out of the sort.
                int index1 = Integer.parseInt(f1.getSchema().getFormIndex());
                int index2 = Integer.parseInt(f2.getSchema().getFormIndex());
                if(index1>index2){
                    return 1;
                } else if(index1 ==index2){
                    return 0;
                }
                return -1;
            }
        });
        // The argument itself is reordered and returned. Collections.sort is stable, so fields
        // with equal indexes keep their relative order.
        return data;
    }

    public static String getInfoTitle(JSONObject tableBaseData) {
        // There are no null checks here: the base JSON must contain an app_info object.
        JSONObject appInfo = tableBaseData.getJSONObject("app_info");
        return appInfo.getString("name");
    }

    public static JSONArray getMasterTables(JSONObject tableBaseData) {
        JSONObject tableJsonObject = tableBaseData.getJSONObject("table");
        JSONObject masterJsonObject = tableJsonObject.getJSONObject("master");
        return masterJsonObject.getJSONArray("tables");
    }

    public static String getMaterTableId(JSONObject tableBaseData) {
        JSONArray tableArray = getMasterTables(tableBaseData);
        // Only the first master table is used, the same one whose file name parseBaseData caches.
        JSONObject object = tableArray.getJSONObject(0);
        return object.getString("table_id");
    }

    public static String getKeyColnum(JSONObject tableBaseData) {
        // Returns an empty string when the master has no key_column or the JSON is malformed,
        // while getDefaultLabelId signals absence with null instead.
        try{
            JSONObject jsonObject = tableBaseData.getJSONObject("table");
            JSONObject master = jsonObject.getJSONObject("master");
            if (master.containsKey("key_column")) {
                JSONObject key_column = master.getJSONObject("key_column");
                return key_column.getString("field");
            }
        }catch (Exception ignored){

        }
        return "";
    }

    public static String getDefaultLabelId(JSONObject tableBaseData) {
        if (tableBaseData.containsKey("default_label")) {
            return tableBaseData.getString("default_label");
        }
        return null;
    }

    public static List<InfoLabel> getLabel(String data) {
        return JSON.parseArray(data, InfoLabel.class);
    }

    public static List<InfoSort> getSortData(JSONObject tableBaseData) {
        // The result starts with the master's first configured sort, followed by a descending
        // option for each sortable field of each master table. An exception ends the loop and
        // returns what was collected, so a table missing from the schema cuts off the tables after
        // it.
        List<InfoSort> sortList = new ArrayList<>();
        try{
            JSONObject jsonObject = tableBaseData.getJSONObject("table");
            JSONObject master = jsonObject.getJSONObject("master");
            InfoSort mainSort = master.getJSONArray("sort").getObject(0,InfoSort.class);
            sortList.add(mainSort);

            JSONObject schemaJsonObjectobject = tableBaseData.getJSONObject("schema");

            JSONArray tableJsonArray = master.getJSONArray("tables");
            int size = tableJsonArray.size();
            for(int i=0; i< size; i++){
                JSONObject tableJsonObejct = tableJsonArray.getJSONObject(i);
                String tableId = tableJsonObejct.getString("table_id");
                String tableName = tableJsonObejct.getString("title");
                JSONObject tableSchemaJsonObject = schemaJsonObjectobject.getJSONObject(tableId);

                List<InfoSort> ss = getInfoSortByTable(tableName, tableId,tableSchemaJsonObject);
                sortList.addAll(ss);
            }

      }catch (Exception ignored){

        }
        return sortList;
    }

    private static List<InfoSort> getInfoSortByTable(String tableName, String tableId, JSONObject tableSchemaJsonObject) {
        List<InfoSort> infoSorts = new ArrayList<>();
        // Field options follow the schema object's key order, and last_modified is appended
        // afterwards without filtering. A table schema without a last_modified entry makes
        // getInfoSortByFieldId throw, which getSortData catches.
        Set<String> keyLists = tableSchemaJsonObject.keySet();
        for(String fieldId : keyLists){
            JSONObject fieldJsonObject = tableSchemaJsonObject.getJSONObject(fieldId);
            InfoSort infoSort = getInfoSortByFieldId(tableName, tableId, fieldId, fieldJsonObject, true);
            if(infoSort!=null){
                infoSorts.add(infoSort);
            }
        }
        JSONObject fieldJsonObject = tableSchemaJsonObject.getJSONObject("last_modified");
        InfoSort infoSort = getInfoSortByFieldId(tableName, tableId, "last_modified", fieldJsonObject, false);
        if(infoSort != null) {
            infoSorts.add(infoSort);
        }
        return infoSorts;
    }

    private static InfoSort getInfoSortByFieldId(String tableName,String tableId, String fieldId, JSONObject fieldJSONObject,boolean needFilter){
        String type = fieldJSONObject.getString("type");
        //需要过滤时，类型为空或为system的字段不参与排序
        if(needFilter && (TextUtils.isEmpty(type) || "system".equals(type))){
            return null;
        }
        String title = fieldJSONObject.getString("title");

        return createInfoSort(tableId, fieldId,title,tableName);
    }

    private static InfoSort createInfoSort(String table, String field, String title,String tableName) {

        InfoSort.Rule rule = new InfoSort.Rule();
        rule.setTable(table);
        rule.setField(field);
        rule.setTitle(title);
        rule.setTableName(tableName);

        InfoSort sort = new InfoSort();
        // Every generated option is descending; ascending variants are not created here.
        sort.setType("DESC");
        sort.setRule(rule);

        return sort;
    }

    /**
     * 获取需要显示字段
     *
     * @param jsonArray
     * @return
     */
    public static List<String> getShowFields(JSONArray jsonArray) {
        List<String> showFields = new ArrayList<>();
        // There is no catch here, so a null array or malformed entry throws to the caller;
        // parseSlaveList catches it. Entries with a missing or empty field name are skipped.
        int size = jsonArray.size();
        for (int i = 0; i < size; i++) {
            JSONObject fJson = jsonArray.getJSONObject(i);
            String field = fJson.getString("field");
            if (!TextUtils.isEmpty(field)) {
                showFields.add(field);
            }
        }
        return showFields;
    }

    /**
     * 获取子流程显示字段
     *
     * @param jsonArray
     * @return
     */
    public static List<String> getShowSubappFields(JSONArray jsonArray) {
        List<String> showFields = new ArrayList<>();
        try{
            int size = jsonArray.size();
            for(int i=0; i< size; i++){
                JSONObject fJson = jsonArray.getJSONObject(i);
                String field = fJson.getString("field");
                String tableID = fJson.getString("table");
                if(!TextUtils.isEmpty(field)) {
                    // Each name is prefixed with its table id: table t2 and field field_3 give
                    // t2_field_3. A missing table id gives the prefix null_, from Java string
                    // concatenation.
                    showFields.add(tableID+"_"+field);
                }
            }
        }catch (Exception ignored){

        }
        return showFields;
    }


    /**
     * 判断实例id是否为空
     *
     * @param id
     * @return
     */
    public static boolean isEmptyInstanceId(String id) {
        // Besides null and the empty string, the literal texts null and -1 also count as no
        // instance.
        if (TextUtils.isEmpty(id) || "null".equals(id) || "-1".equals(id)) {
            return true;
        }
        return false;
    }

    /**
     * 根据操作设置字段状态和schema，并放入字段缓存
     * @param fields 字段
     * @param id 表id
     * @param operations 操作
     */
    public static void setFieldSchema(List<Field> fields, String id, int operations) {
        // For each field, sets the status from the operation code and stamps the table id. It then
        // swaps in the schema cached under schemaId_tableId when there is one and registers the
        // field in FlowCache under that same key. A null list does nothing.
        if(fields != null){
            for (Field f : fields) {
                f.status = FieldStatusUtil.getFieldStatusByAction(operations);
                f.table_id = id;
                Schema schema = FlowCache.getInstance().getSchema(f.getSchema().getId()+"_"+f.table_id);
                if (schema != null) {
                    f.setSchema(schema);
                }
                // The cached schema was stored under its own id, so swapping the schema in does
                // not change this key.
                FlowCache.getInstance().putField(f.getSchema().getId()+"_"+f.table_id,f);
            }
        }
    }

    /**
     * 根据关联表配置信息，生成InfoAssociateChooseData对象
     * @param  fieldJsonObject 具体服务器返回的内容如下
     * @return
     *          "id":"b635c20255d159050314ed54a4ef83ff",
     *          "filename":"12345",
     *          "field_1":"12345",
     *          "field_2":"65",
     *          "isPublic":"false",
     *          "superuser":"false",
     *          "status":"enabled",
     *          "nickname":"12345",
     *          "company_id":"0",
     *          "department_id":"0",
     *          "position":"12345"
     *
     */
    public static InfoAssociateChooseData createInfoAssociateChooseData(JSONObject fieldJsonObject) {
        // Every key is copied as a string into the value map, so numbers and booleans arrive as
        // text. The id is read from that map and is null when the object has no id key.
        Map<String, String> valueMap = new HashMap<>();
        Set<String> keys = fieldJsonObject.keySet();
        for(String key : keys){
            String value = fieldJsonObject.getString(key);
            valueMap.put(key,value);
        }
        InfoAssociateChooseData associateChooseData = new InfoAssociateChooseData();
        associateChooseData.setValueMap(valueMap);
        associateChooseData.setId(valueMap.get("id"));
        return associateChooseData;
    }

    public static SlaveItemPermission createInfoAssociatePermission(JSONObject data ){
        // Linked-app rows are never editable here. Deletion comes from the deleteable key, not the
        // access_deleteable key that getSlaveItems reads.
        SlaveItemPermission permission = new SlaveItemPermission();
        permission.access_view = true;
        permission.access_delete = data.getBoolean("deleteable");
        permission.access_edit = false;
        return permission;
    }
}
