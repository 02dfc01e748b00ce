/*
 * Wraps the workflow server's HTTP endpoints as static methods that build request parameters, send
 * them, and turn the raw JSON reply into typed results. A request goes either through a
 * WorkflowService proxy from RetrofitManager.create or straight through RxHttpManager with a path
 * joined to the Retrofit base URL. The reply is mapped inside a Function handed to Rx.req, or to
 * map after Rx.reqInBack, where a non-success reply becomes an ApiException. Most methods
 * subscribe the caller's AyResponseCallback; a few return the Observable for the caller to
 * compose. The success test differs per endpoint (status 1200, status 200, or a success flag), and
 * multi-value results come back as Object[] arrays whose slot order callers must match.
 */
package com.altano.coreflow.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.MessageCommentColection;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.customfilter.util.CustomFilterRuleUtil;
import com.altano.coreflow.info.model.DatasourceMagnifierResultModel;
import com.altano.coreflow.info.model.InfoAccess;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.proce.interf.WorkflowService;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.Operate;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.JSONUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowCustomClass;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.coreflow.workflow.models.FlowHistory;
import com.altano.coreflow.workflow.models.FlowLabel;
import com.altano.coreflow.workflow.models.FlowNode;
import com.altano.coreflow.workflow.models.FlowSlave;
import com.altano.coreflow.workflow.utils.FieldUtil;
import com.altano.printlib.model.Print;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields, so calls share no state here. The only shared state read is the
 * FlowCache singleton, used by getSlaveItemList and getIds.
 */
public class WorkflowServiceImpl {

    /**
     * 获取字段详情列表
     *
     * @param appId
     * @param belongs
     * @param appResponseCallback
     */
    public static void getFieldDetailList(String appId, String belongs, AyResponseCallback<Map<String, Schema>> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // Rx.req takes the raw string call and a mapping Function, and the result is subscribed to
        // the callback. Any exception thrown in apply rejects the response instead of producing a
        // schema map.
        Rx.req(workflowService.getFieldDetailList(appId, belongs), new Function<String, Map<String, Schema>>() {
            @Override
            public Map<String, Schema> apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // This endpoint accepts only status 1200 as success. Anything else raises an
                // ApiException with no message, so the server's error text is not passed on.
                if (status != 1200) {
                    throw new ApiException();
                }

                List<Schema> schemas = JSON.parseArray(result.getString("schemas"), Schema.class);
                Map<String, Schema> schemaMap = new HashMap<>();
                for (Schema schema : schemas) {
                    // The key is schema id plus "_" plus belongs. For example, id "f1" with
                    // belongs "t9" gives "f1_t9", the same id_table form getSlaveItemList uses to
                    // look up FlowCache. If two schemas share a key, HashMap.put keeps the one
                    // that comes later in the array.
                    schemaMap.put(schema.getId() + "_" + schema.getBelongs(), schema);
                }

                return schemaMap;

            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 创建流程实例
     *
     * @param appId
     * @param appResponseCallback
     */
    public static void newFlowInstance(String appId, AyResponseCallback<FlowNode> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.newFlowInstance(appId), new Function<String, FlowNode>() {
            @Override
            public FlowNode apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                int status = jsonObject.getIntValue("status");
                // On failure the server's "error" text becomes the exception message when it is
                // present. An empty or missing text falls back to a bare ApiException.
                if (status != 1200) {
                    String msg = jsonObject.getString("error");
                    if (TextUtils.isEmpty(msg))
                        throw new ApiException();

                    throw new ApiException(msg);
                }

                // Only the "node" object of the reply is kept. It is deserialized as a FlowNode
                // for the new instance.
                FlowNode flowNoder = jsonObject.getObject("node", FlowNode.class);
                return flowNoder;
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 获取流程节点详情列表
     *
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param appResponseCallback
     */
    public static void getNodeDetailList(String workflowId, String instanceId, String nodeId, String labelId, String scId, AyResponseCallback<Object[]> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        // workflowId and instanceId are always sent. nodeId and scId are added only when
        // non-empty, but labelId is always present and is sent as an empty string when the caller
        // has none.
        Map<String, String> params = new HashMap<>();
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);

        if (!TextUtils.isEmpty(nodeId))
            params.put("nodeId", nodeId);

        if (!TextUtils.isEmpty(labelId)) {
            params.put("labelId", labelId);
        } else {
            params.put("labelId", "");
        }

        if (!TextUtils.isEmpty(scId))
            params.put("scId", scId);

        Rx.req(workflowService.getNodeDetailList(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {

                JSONObject detailObject = JSON.parseObject(s);
                int status = detailObject.getIntValue("status");
                // Three outcomes: 1200 builds the result, 1000 raises a fixed permission message,
                // and every other status raises a bare ApiException.
                if (status == 1200) {
                    String todoNodeId = detailObject.getString("todo_node_key");
                    List<FlowNode> flowNodes = JSON.parseArray(detailObject.getString("nodes"), FlowNode.class);
                    // The "nodes" array is read twice, once as typed FlowNode objects and once as
                    // raw JSON, because master_record_ids is not taken from the typed objects.
                    // Both lists come from the same array, so index i refers to the same node in
                    // each.
                    JSONArray nodes = detailObject.getJSONArray("nodes");
                    int size = nodes.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject node = nodes.getJSONObject(i);
                        FlowNode flowNode = flowNodes.get(i);
                        if (flowNode.fields != null && !flowNode.fields.isEmpty()) {
                            // A node's master record id is looked up by the table id of its first
                            // field. For example, first field table_id "t3" and master_record_ids
                            // {"t3":"88"} set masterRecordId to "88". Nodes with no fields keep
                            // whatever masterRecordId they were parsed with.
                            String tableId = flowNode.fields.get(0).getTable_id();
                            JSONObject masterIds = node.getJSONObject("master_record_ids");
                            String masterId = masterIds.getString(tableId);
                            flowNode.setMasterRecordId(masterId);
                        }
                    }

                    String version = detailObject.getString("version");

                    List<Operate> flowOperate = new ArrayList<>();
                    // The operate buttons are added first, then the access_button entries, so
                    // callers see them in that order in one list.
                    flowOperate.addAll(JSON.parseArray(detailObject.getString("operate"), Operate.class));
                    flowOperate.addAll(JSON.parseArray(detailObject.getString("access_button"), Operate.class));

                    Object[] result = new Object[4];
                    result[0] = todoNodeId;
                    result[1] = flowNodes;
                    result[2] = version;
                    result[3] = flowOperate;
                    return result;
                } else if (status == 1000) {
                    throw new ApiException("暂无权限查看");
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 提交、保存流程节点
     *
     * @param buttonType
     * @param appResponseCallback
     */
    public static void submitNode(Node nodeData, String buttonType, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        // The node is serialized together with the button type into one JSON string, which is the
        // whole request body passed to submitNode.
        String data = JSONUtil.toJSONString(nodeData, buttonType);

        Rx.req(workflowService.submitNode(data), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // On a non-1200 status the "error" text is used as the message. fastjson's
                // getString returns null when the key is absent.
                if (status != 1200) {
                    String msg = result.getString("error");
                    throw new ApiException(msg);
                }

                // The result is only a display message: "save" yields the save-success text, and
                // any other button type, including null, yields the submit-success text.
                if ("save".equals(buttonType))
                    return "保存成功";

                return "提交成功";

            }
        }).subscribe(appResponseCallback);
    }


    /**
     * 保存流程草稿
     */
    public static void submitNode(Node nodeData, String buttonType, List<String> deletedImages, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // Uses the same submitNode endpoint as the overload above, but serializes through the
        // draft serializer, which also carries the list of deleted images. The reply handling is
        // identical.
        String data = JSONUtil.toDraftJSONString(nodeData, buttonType, deletedImages);

        Rx.req(workflowService.submitNode(data), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                if (status != 1200) {
                    String msg = result.getString("error");
                    throw new ApiException(msg);
                }

                if ("save".equals(buttonType))
                    return "保存成功";

                return "提交成功";

            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 获取子表单项
     *
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param todoNodeId
     * @param slaveId
     * @param page
     * @param appResponseCallback
     */
    public static void getSlaveItemList(String workflowId, String instanceId, String nodeId, String todoNodeId, String slaveId, int page, String key, AyResponseCallback<Object[]> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);


        if (!TextUtils.isEmpty(nodeId))
            params.put("nodeId", nodeId);

        if (!TextUtils.isEmpty(todoNodeId))
            params.put("todoNodeId", todoNodeId);

        if (!TextUtils.isEmpty(slaveId))
            params.put("slaveId", slaveId);


        // A non-empty key turns the listing into a search: the action is "search", the condition
        // covers all fields with the "like" symbol, and the value is the key after
        // FieldFilterUtil.filterSpecialChar.
        if (!TextUtils.isEmpty(key)) {
            params.put("action", "search");
            params.put("condition[field]", "all");
            params.put("condition[symbol]", "like");
            params.put("condition[value]", FieldFilterUtil.filterSpecialChar(key));
        }

        // The page argument goes out as paging[start], and the page size is fixed at 15 whatever
        // the caller shows.
        params.put("paging[start]", String.valueOf(page));
        params.put("paging[perPage]", "15");

        Rx.req(workflowService.getSlaveItemList(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                // Slot layout: [0] the total count as an Integer, [1] List<SlaveItem> for this
                // page, [2] the List<String> of field names from "fields".
                Object[] objs = new Object[3];
                int count = result.getIntValue("count");
                objs[0] = count;

                List<String> fields = JSON.parseArray(result.getString("fields"), String.class);
                objs[2] = fields;

                List<SlaveItem> slaveItems = JSON.parseArray(result.getString("list"), SlaveItem.class);
                // Each item's field schemas are replaced by the cached ones, looked up as fieldId
                // + "_" + slaveId. For example, field "f2" in slave "s5" uses key "f2_s5". Items
                // with a null or empty field list are skipped unchanged.
                for (SlaveItem slaveItem : slaveItems) {
                    List<Field> fieldList = slaveItem.fields;
                    if (fieldList == null || fieldList.isEmpty())
                        continue;

                    for (Field f : fieldList) {
                        String fieldId = f.getSchema().getId();
                        Schema schema = FlowCache.getInstance().getSchema(fieldId + "_" + slaveId);
                        f.setSchema(schema);
                    }
                }
                objs[1] = slaveItems;

                return objs;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * 提交子表单项
     *
     * @param slaveItem
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param slaveId
     * @param appResponseCallback
     */
    public static void submitSlave(SlaveItem slaveItem, String workflowId, String instanceId, String nodeId, String slaveId, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        // The item is serialized into "data". This call and modifySlaveItem name the table
        // "slave_id", while the list, fields and delete calls use "slaveId".
        Map<String, String> params = new HashMap<>();
        params.put("data", JSONUtil.toJSONString(slaveItem));
        params.put("slave_id", slaveId);
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);
        params.put("nodeId", nodeId);
        Rx.req(workflowService.submitSlave(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                if (status != 1200) {
                    String msg = result.getString("error");
                    throw new ApiException(msg);
                }

                // slave_item_id is normally the new id, but it can be an object carrying status
                // 500 with its message in "ideError". For example, {"status":500,"ideError":"dup"}
                // raises ApiException("dup").
                JSONObject data = result.getJSONObject("result");
                Object slaveIdObj = data.get("slave_item_id");

                if (slaveIdObj instanceof JSONObject) {
                    JSONObject slaveItem = (JSONObject) slaveIdObj;
                    if (slaveItem.containsKey("status")) {
                        int realStatus = slaveItem.getIntValue("status");
                        if (realStatus == 500)
                            throw new ApiException(slaveItem.getString("ideError"));
                    }
                }

                // Any other value is returned through getString, so a plain id comes back as text,
                // and an object without status 500 comes back as its JSON text.
                return data.getString("slave_item_id");
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 修改子表单项
     *
     * @param slaveItem
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param slaveId
     * @param appResponseCallback
     */
    public static void modifySlaveItem(SlaveItem slaveItem, String workflowId, String instanceId, String nodeId, String slaveId, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        params.put("data", JSONUtil.toJSONString(slaveItem));
        params.put("slave_id", slaveId);
        // recordId is the edited row's own id, taken from slaveItem.id. This is what separates the
        // modify request from submitSlave, which sends the same fields without it.
        params.put("recordId", slaveItem.id);
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);
        params.put("nodeId", nodeId);
        Rx.req(workflowService.modifySlaveItem(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // The error text is read before the status check, but it is used only when the
                // status is not 1200. On success the result is always an empty string.
                String errorMsg = result.getString("error");
                if (status != 1200) {
                    throw new ApiException(errorMsg);
                }
                return "";
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param slaveId
     * @param appResponseCallback
     */
    public static void deleteSlave(String workflowId, String instanceId, String nodeId, String slaveId, String slaveItemId, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);
        params.put("nodeId", nodeId);
        params.put("slaveId", slaveId);
        // The row to delete is sent under "id", alongside the same workflow, instance, node and
        // slave keys that getSlaveFields uses.
        params.put("id", slaveItemId);
        Rx.req(workflowService.deleteSlave(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                String errorMsg = result.getString("error");
                if (status != 1200) {
                    throw new ApiException(errorMsg);
                }

                // Even on status 1200, a non-empty "error" text is delivered as the success value.
                // Callers therefore get either "" or a server message, never an exception, in that
                // case.
                if (!TextUtils.isEmpty(errorMsg))
                    return errorMsg;

                return "";
            }
        }).subscribe(appResponseCallback);
    }

    public static void getWorkflowData(String appId, int page, int start_page, InfoSort sort, AyResponseCallback<Object[]> appResponseCallback) {

        Map<String, String> params = new HashMap<>();
        // The parameter named page is the per-page count and start_page is the starting page. The
        // appId argument is sent as labelId.
        params.put("perPage", String.valueOf(page));
        params.put("startPage", String.valueOf(start_page));
        params.put("labelId", appId);
        if (sort != null) {
            // The sort field is plain when the rule's table is "workflow", and otherwise is
            // prefixed by the table. For example, table "t2" and field "f5" give "t2_f5". Without
            // a sort, no order keys are sent.
            if ("workflow".equals(sort.getRule().getTable())) {
                params.put("order[field]", sort.getRule().getField());
            } else {
                params.put("order[field]", sort.getRule().getTable() + "_" + sort.getRule().getField());
            }
            params.put("order[type]", sort.getType());
        }

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.getWorkflowData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                // Every ":null" in the raw text is rewritten to an empty string before parsing.
                // For example, {"title":null} becomes {"title":""}, so FlowData string fields
                // arrive as "" rather than null.
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                // Slot layout: [0] the total count as an Integer, [1] List<FlowData> from "jobs".
                // The board, calendar and filter searches return the same layout.
                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * 搜索流程数据
     *
     * @param appId
     * @param key
     * @param start
     * @param appResponseCallback
     */
    public static void searchWorkflowData(String appId, String key, int start, AyResponseCallback<Object[]> appResponseCallback) {

        Map<String, String> params = new HashMap<>();
        // The search page size is fixed at 15. The app goes out as "appId" here, not "labelId",
        // and the text passes through filterSpecialChar first.
        params.put("perPage", "15");
        params.put("startPage", String.valueOf(start));
        params.put("appId", appId);
        params.put("searchText", FieldFilterUtil.filterSpecialChar(key));

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.searchWorkflowData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                // The same null rewriting and result layout as getWorkflowData, so callers can
                // treat search results and plain listings alike.
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        }).subscribe(appResponseCallback);
    }

    public static Observable<JSONObject> getLabelList(String appId) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // Returned rather than subscribed, so the caller chooses the subscriber. Success here is
        // status 200, not 1200, and the raw "result" object is handed back unparsed.
        return Rx.req(workflowService.getLabelList(appId), new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                if (status != 200) {
                    throw new ApiException("");
                }
                JSONObject jsonObject = result.getJSONObject("result");
                return jsonObject;
            }
        });
    }

    public static Observable<List<FlowSlave>> getSlaveFields(String workflowId, String instanceId, String nodeId, String slaveId) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        params.put("workflowId", workflowId);
        params.put("instanceId", instanceId);
        params.put("nodeId", nodeId);
        params.put("slaveId", slaveId);

        // Unlike most methods, this applies the mapping with RxJava map after Rx.reqInBack, so an
        // ApiException thrown in apply reaches the subscriber as an error.
        return Rx.reqInBack(workflowService.getSlaveFields(params)).map(new Function<String, List<FlowSlave>>() {
            @Override
            public List<FlowSlave> apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException("");
                }
                // Only the "slave" array is kept, deserialized as FlowSlave entries.
                List<FlowSlave> flowSlaves = JSON.parseArray(result.getString("slave"), FlowSlave.class);
                return flowSlaves;
            }
        });

    }

    public static Observable<Map<String, String>> getFlowSlaveFieldValue(String workflowId, String instanceId, String nodeId, String tableId, String recordId) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        return Rx.req(workflowService.getFlowSlaveFieldValue(workflowId, instanceId, nodeId, tableId, recordId), new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                // Success is judged by the boolean "success" flag instead of a status code.
                if (!result.getBoolean("success")) {
                    throw new ApiException("");
                }
                Map<String, String> values = new HashMap<>();
                // Values sit two levels deep, under data.data, and each is turned into text by
                // getString. For example, {"data":{"data":{"f1":3}}} yields {"f1":"3"}.
                JSONObject data = result.getJSONObject("data").getJSONObject("data");
                for (String key : data.keySet()) {
                    values.put(key, data.getString(key));
                }
                return values;
            }
        });
    }

    /**
     * 删除流程
     *
     * @param workflowId          流程id
     * @param instanceId          流程实例id
     * @param appResponseCallback
     */
    public static void deleteWorkFlow(String workflowId, String instanceId, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.deleteWorkFlow(workflowId, instanceId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // Status 200 gives the marker "true", 500 raises the server's "msg", and any other
                // status raises a bare ApiException.
                if (status == 200) {
                    return "true";
                } else if (status == 500) {
                    throw new ApiException(result.getString("msg"));
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 批量删除流程
     *
     * @param params
     * @param appResponseCallback
     */
    public static void batchDeleteWorkFlow(RequestParams params, AyResponseCallback<String> appResponseCallback) {

        // Bypasses the WorkflowService interface and issues an HTTP DELETE to the base URL plus
        // "api2/workflow/instance", carrying the caller's params unchanged.
        Rx.req(RxHttpManager.delete(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/workflow/instance", params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                // An empty body is reported as a connection failure with a fixed message before
                // any parsing is tried.
                if (TextUtils.isEmpty(s)) {
                    throw new ApiException("无法连接服务器");
                }

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");

                // On 200, a missing result is treated as "". A result containing "allSuccess" is
                // passed back verbatim so the caller can inspect it, and anything else collapses
                // to "true". workflowOperate and carbonCopy repeat this rule.
                if (status == 200) {
                    String resultText = result.getString("result");
                    if (resultText == null)
                        resultText = "";

                    if (resultText.contains("allSuccess"))
                        return resultText;

                    return "true";
                } else if (status == 500) {
                    throw new ApiException(result.getString("msg"));
                } else {
                    throw new ApiException();
                }

            }
        }).subscribe(appResponseCallback);

    }

    public static void getNextNodeUser(Node nodeData, AyResponseCallback<List<NextNodeUser>> appResponseCallback) {
        List<Field> fieldList = nodeData.fields;
        List<FlowCustomClass.NextNodeTemp> list = new ArrayList<>();
        // Collects the node's non-system fields as name/value pairs. The name is table id + "_" +
        // schema id (for example "t1_f7") and the value comes from FieldUtil.getFieldValue. Each
        // field's schema type must be non-null, since equals is called on it.
        for (Field field : fieldList) {
            if (field.getSchema().getType().equals("system"))
                continue;

            FlowCustomClass.NextNodeTemp temp = new FlowCustomClass.NextNodeTemp();
            temp.name = field.getTable_id() + "_" + field.getSchema().getId();
            temp.value = FieldUtil.getFieldValue(field);

            list.add(temp);
        }

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // The pairs travel as one JSON string next to the workflow, instance and node ids, so the
        // server can choose the next nodes from the current form values.
        Rx.req(workflowService.getNextNodeUser(nodeData.workflow_id, nodeData.instance_id, nodeData.node_id, JSON.toJSONString(list)), new Function<String, List<NextNodeUser>>() {
            @Override
            public List<NextNodeUser> apply(@NonNull String s) throws Exception {
                AyResponse result = JSON.parseObject(s, AyResponse.class);
                if (result.status != 200) {
                    throw new ApiException();
                }

                // result is cast to a JSONArray, so the endpoint must return an array on status
                // 200. Each entry becomes one NextNodeUser, in the server's order.
                JSONArray results = (JSONArray) result.result;
                List<NextNodeUser> nextNodeUserList = new ArrayList<>(results.size());

                if (results.size() > 0) {
                    int size = results.size();
                    for (int i = 0; i < size; i++) {
                        JSONObject object = results.getJSONObject(i);
                        NextNodeUser nextNodeUser = new NextNodeUser();
                        nextNodeUser.workflow_id = nodeData.workflow_id;
                        nextNodeUser.node_id = object.getString("key");
                        nextNodeUser.node_name = object.getString("node_name");
                        String assignTo = object.getString("assignto");
                        // A missing, "[]" or "null" assignto means no assignees are given, and the
                        // node is marked as a draft with an empty AssignedTo.
                        if (TextUtils.isEmpty(assignTo)) {
                            nextNodeUser.isDraft = true;
                        } else {
                            if ("[]".equals(assignTo) || "null".equals(assignTo)) {
                                nextNodeUser.isDraft = true;
                            } else {
                                // Assignees from six sources are appended in a fixed order.
                                // "draft" sets isDraft true, and any of fixed, specific, form,
                                // back or appgroup sets it false. Because draft is checked first,
                                // draft plus fixed gives a combined list with isDraft false. Only
                                // draft gives true, and an object with all six empty leaves
                                // isDraft untouched.
                                JSONObject assignToObj = object.getJSONObject("assignto");
                                String draft = assignToObj.getString("draft");
                                if (!TextUtils.isEmpty(draft)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(draft, Map.class));
                                    nextNodeUser.isDraft = true;
                                }
                                String fixed = assignToObj.getString("fixed");
                                if (!TextUtils.isEmpty(fixed)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(fixed, Map.class));
                                    nextNodeUser.isDraft = false;
                                }
                                String specific = assignToObj.getString("specific");
                                if (!TextUtils.isEmpty(specific)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(specific, Map.class));
                                    nextNodeUser.isDraft = false;
                                }
                                String form = assignToObj.getString("form");
                                if (!TextUtils.isEmpty(form)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(form, Map.class));
                                    nextNodeUser.isDraft = false;

                                }
                                String back = assignToObj.getString("back");
                                if (!TextUtils.isEmpty(back)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(back, Map.class));
                                    nextNodeUser.isDraft = false;
                                }
                                String appGroup = assignToObj.getString("appgroup");//用户组
                                if (!TextUtils.isEmpty(appGroup)) {
                                    nextNodeUser.AssignedTo.addAll(JSON.parseArray(appGroup, Map.class));
                                    nextNodeUser.isDraft = false;
                                }


                            }
                        }

                        nextNodeUserList.add(nextNodeUser);
                    }

                }
                return nextNodeUserList;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * @param workflowId
     * @param instanceId
     * @param nodeId
     * @param slaveTableId
     * @param slave
     * @param appResponseCallback
     */
    public static void saveMasterField(String workflowId, String instanceId, String nodeId, String slaveTableId, List<Field> slave, AyResponseCallback<String> appResponseCallback) {

        // Builds the {name, value} list for the master fields. NextNodeTemp only holds the
        // computed pair before it is copied into a map.
        List<Map<String, Object>> nodeList = new ArrayList<>();

        if (slave != null && slave.size() > 0) {
            for (Field field : slave) {
                // System fields are never sent. Identifier fields are sent only when both
                // FieldFilterUtil.checkFieldIndex and identifierCanWrite accept them.
                if ("system".equals(field.getSchema().getType()))
                    continue;

                if ("identifier".equals(field.getSchema().getType())) {
                    if (!FieldFilterUtil.checkFieldIndex(field) || !FieldFilterUtil.identifierCanWrite(field))
                        continue;
                }

                FlowCustomClass.NextNodeTemp temp = new FlowCustomClass.NextNodeTemp();
                temp.name = field.getTable_id() + "_" + field.getSchema().getId();
                temp.value = FieldUtil.getFieldValue(field);

                Map<String, Object> nodeMap = new HashMap<>();
                nodeMap.put("name", temp.name);
                // A value ending in "]" is parsed as a JSON string array and sent as a real array;
                // anything else is trimmed. For example, "[\"a\",\"b\"]" becomes ["a","b"] and "
                // 12 " becomes "12".
                nodeMap.put("value", temp.value.endsWith("]") ? JSON.parseArray(temp.value, String.class) : temp.value.trim());
                nodeList.add(nodeMap);
            }
        }

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> post = new HashMap<>();
        post.put("workflowId", workflowId);
        post.put("instanceId", instanceId);
        post.put("nodeId", nodeId);
        post.put("slaveTableId", slaveTableId);
        // The field list goes out as one JSON string under "data", together with the ids that
        // locate the record.
        post.put("data", JSON.toJSONString(nodeList));

        Rx.req(workflowService.saveMasterField(post), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject res = JSON.parseObject(s);
                int status = res.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException("");
                }

                // recordId may be an error object rather than an id. An object with status 500
                // raises its "ideError" text, the same convention submitSlave uses.
                Object idObj = res.get("recordId");
                if (idObj instanceof JSONObject) {
                    JSONObject recordError = (JSONObject) idObj;
                    if (recordError.containsKey("status")) {
                        int errorStatus = recordError.getIntValue("status");
                        if (errorStatus == 500)
                            throw new ApiException(recordError.getString("ideError"));
                    }
                }

                // On success the whole raw body is returned, so the caller parses recordId itself.
                return s;
            }
        }).subscribe(appResponseCallback);

    }

    public static void getDataSource(Schema schema, List<Field> map, List<Field> condition, int perPage, int start, String appKey, String type, String recordId, String appId, AyResponseCallback<Object[]> appResponseCallback) {

        String base = RetrofitManager.getRetrofitBuilder().getBaseUrl();
        // The path is built from the schema: base + "api2/datacenter/datasource/" + belongs + "/"
        // + id. For example, belongs "t1" and id "f3" end in ".../datasource/t1/f3".
        final String url = base + "api2/datacenter/datasource/" + schema.getBelongs() + "/" + schema.getId();

        RequestParams params = new RequestParams();
        params.add("paging[perPage]", String.valueOf(perPage));
        params.add("paging[start]", String.valueOf(start));

        // search is sent only for a non-empty appKey. type, recordId and appId are always added,
        // and isMobile is fixed to "true".
        if (!TextUtils.isEmpty(appKey))
            params.add("search", appKey);

        params.add("type", type);

        params.add("recordId", recordId);

        params.add("appId", appId);

        params.add("isMobile", "true");

        if (map != null && map.size() > 0) {
            for (Field field : map) {
                String value = FieldUtil.getFieldValue(field);
                String _id = field.getSchema().getId();
                // filterType is "[]" exactly when the value starts with "[", so the endsWith test
                // below is really a does-it-start-with-"[" test that picks array handling.
                String filterType = value.startsWith("[") ? "[]" : "";
                if (filterType.endsWith("]")) {
                    try {
                        // A non-empty array has each element passed through filterDatasource and
                        // is sent as a list under map[id]. For example, "[\"3\",\"4\"]" for field
                        // f2 sends map[f2] with two filtered ids. An empty array sends "".
                        boolean isEmpty = FieldFilterUtil.isFieldEmpty(value);
                        if (!isEmpty) {
                            List<String> temp = new ArrayList<>();
                            JSONArray jsonArray = JSON.parseArray(value);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String id = jsonArray.getString(i);
                                temp.add(FieldUtil.filterDatasource(id));
                            }
                            params.add("map[" + _id + "]", temp);
                        } else {
                            params.add("map[" + _id + "]", "");
                        }
                    } catch (Exception e) {
                        // If the text cannot be parsed as a JSON array, the raw value falls back
                        // to PrimaryKeyUtils.filterArr instead of failing the request.
                        params.add("map[" + _id + "]", PrimaryKeyUtils.filterArr(value));
                    }
                } else {
                    params.add("map[" + _id + "]", FieldUtil.filterDatasource(value));
                }


            }

        }

        // Condition fields use exactly the same scalar and array encoding, but under
        // conditionValue[id] instead of map[id].
        if (condition != null && condition.size() > 0) {
            for (Field field : condition) {
                String value = FieldUtil.getFieldValue(field);
                String _id = field.getSchema().getId();
                String filterType = value.startsWith("[") ? "[]" : "";
                if (filterType.endsWith("]")) {
                    try {
                        boolean isEmpty = FieldFilterUtil.isFieldEmpty(value);
                        if (!isEmpty) {
                            List<String> temp = new ArrayList<>();
                            JSONArray jsonArray = JSON.parseArray(value);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                String id = jsonArray.getString(i);
                                temp.add(FieldUtil.filterDatasource(id));
                            }
                            params.add("conditionValue[" + _id + "]", temp);
                        } else {
                            params.add("conditionValue[" + _id + "]", "");
                        }
                    } catch (Exception e) {
                        params.add("conditionValue[" + _id + "]", PrimaryKeyUtils.filterArr(value));
                    }
                } else {
                    params.add("conditionValue[" + _id + "]", FieldUtil.filterDatasource(value));
                }

            }

        }


        Rx.req(RxHttpManager.post(url, params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {

                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                if (appResponse.status != 200)
                    throw new ApiException("");

                // result is cast to a JSONObject holding count, options and unique. getIntValue
                // and getBooleanValue give 0 and false when a key is absent.
                JSONObject data = (JSONObject) appResponse.result;

                int size = data.getIntValue("count");
                List<FlowCustomClass.Option> options = JSON.parseArray(data.getString("options"), FlowCustomClass.Option.class);
                boolean unique = data.getBooleanValue("unique");

                // Slot layout: [0] the total count as an Integer, [1]
                // List<FlowCustomClass.Option>, [2] the unique flag as a Boolean.
                Object[] objects = new Object[3];
                objects[0] = size;
                objects[1] = options;
                objects[2] = unique;

                return objects;
            }
        }).subscribe(appResponseCallback);

    }

    public static void deleteWorkFlowAttach(Field field, String name, AyResponseCallback<String> appResponseCallback) {

        try {
            // The attachment name is URL-encoded as UTF-8 before it goes into the request. UTF-8
            // is always supported by the Java platform, so the empty catch only satisfies the
            // checked exception.
            name = URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {

        }

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.deleteWorkFlowAttach(field.getTable_id(), field.getSchema().getId(), name), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                // Success is judged only by whether a body arrived: a non-empty body gives "true"
                // and an empty one gives "false". The body is not parsed.
                if (TextUtils.isEmpty(s)) {
                    return "false";
                } else {
                    return "true";
                }
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * @param tableId
     * @param appResponseCallback
     */
    public static void getFieldValueEx(String tableId, AyResponseCallback<Map<String, String>> appResponseCallback) {
        // Delegates with empty instanceId and introduction and nodeId "-1". Because introduction
        // is not "workflow", the request uses the path form ending in /tableId/-1.
        getFieldValueEx("", "", "-1", tableId, appResponseCallback);
    }

    /**
     * @param instanceId
     * @param introduction        为 "workflow" 时按流程实例计算
     * @param nodeId
     * @param tableId             为空时取第一个字段所在的表
     * @param appResponseCallback
     */
    public static void getFieldValueEx(String instanceId, String introduction, String nodeId, String tableId, AyResponseCallback<Map<String, String>> appResponseCallback) {
        // getIds yields the cached fields that have expression fields configured, or null when the
        // cache holds none. With null, an empty map is sent.
        List<Field> fields = getIds();
        List<FlowCustomClass.NextNodeTemp> data = new ArrayList<>();
        String tempId = tableId;
        if (fields != null && fields.size() > 0) {

            // An empty tableId is replaced by the table of the first filtered field. If no fields
            // are found, tempId keeps the argument as given.
            if (TextUtils.isEmpty(tableId)) {
                String _tableId = fields.get(0).getTable_id();
                tempId = _tableId;
            } else {
                tempId = tableId;
            }
            // Only non-system fields of the chosen table are sent. The name is the bare schema id,
            // unlike getNextNodeUser's table-prefixed name, and the value is passed through
            // PrimaryKeyUtils.valueFilter.
            for (Field field : fields) {
                //只取当前表的非系统字段
                if (!"system".equals(field.getSchema().getType()))
                    if (field.getTable_id().equals(tempId)) {
                        FlowCustomClass.NextNodeTemp temp = new FlowCustomClass.NextNodeTemp();
                        temp.name = field.getSchema().getId();
                        temp.value = PrimaryKeyUtils.valueFilter(FieldUtil.getFieldValue(field));
                        data.add(temp);
                    }
            }
        }


        String base = RetrofitManager.getRetrofitBuilder().getBaseUrl();
        String url = base + "api2/datacenter/data_compute";
        RequestParams params = new RequestParams();
        params.add("map", JSON.toJSONString(data));

        // Two request forms: "workflow" posts to data_compute with instanceId, module and client
        // parameters, and any other introduction appends /tempId/nodeId to the path. For example,
        // "t4" and "-1" give ".../data_compute/t4/-1".
        if ("workflow".equals(introduction)) {
            params.add("instanceId", instanceId);
            params.add("module", "workflow");
            params.add("client", "mobile");
        } else {
            url = url + "/" + tempId + "/" + nodeId;
        }

        Rx.req(RxHttpManager.post(url, params), new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(@NonNull String s) throws Exception {
                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                if (appResponse.status != 200) {
                    throw new ApiException();
                }
                // result must be an object. Its entries are flattened to text with getString,
                // giving the computed value for each field id.
                JSONObject jsonObject = (JSONObject) appResponse.result;

                Map<String, String> map = new HashMap<>();
                for (String key : jsonObject.keySet()) {
                    map.put(key, jsonObject.getString(key));
                }

                return map;
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * Returns null when the cached field list is null or empty. Otherwise it returns the fields
     * whose expression_fields is neither empty nor "[]", which may be an empty list.
     */
    private static List<Field> getIds() {
        List<Field> all = FlowCache.getInstance().getAllField();
        if (all != null) {
            if (all.size() == 0)
                return null;

            //过滤出配置了表达式字段的字段
            List<Field> filterList = new ArrayList<>();
            for (Field field : all) {
                String expression_fields = field.getSchema().getExpression_fields();
                if (!TextUtils.isEmpty(expression_fields) && !expression_fields.equals("[]"))
                    filterList.add(field);
            }

            return filterList;
        }

        return null;

    }

    /**
     * @param appId               应用id
     * @param instanceId          内容id
     * @param appResponseCallback
     */
    public static void getDatasourceSchema(String appId, String instanceId, AyResponseCallback<Map<String, String>> appResponseCallback) {
        // An empty appId or instanceId returns at once: no request is sent and the callback is
        // never invoked.
        if (TextUtils.isEmpty(appId))
            return;

        if (TextUtils.isEmpty(instanceId))
            return;

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.getDatasourceSchema(appId, instanceId), new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(@NonNull String s) throws Exception {
                if (TextUtils.isEmpty(s)) {
                    throw new ApiException();
                }
                // Any failure while reading the reply that is not already an ApiException, such as
                // a failed cast or a missing appInfo, is rethrown as an ApiException with a fixed
                // permission message. ApiExceptions pass through unchanged.
                try {
                    AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                    if (appResponse.status != 200)
                        throw new ApiException("");

                    JSONObject result = (JSONObject) appResponse.result;

                    JSONObject jsonObject = result.getJSONObject("appInfo");
                    // Only the non-empty values among id, instanceId and title are put, so callers
                    // must allow for missing keys.
                    Map<String, String> schema = new HashMap<>();
                    String id = jsonObject.getString("id");
                    if (!TextUtils.isEmpty(id))
                        schema.put("id", id);

                    String appInstanceId = jsonObject.getString("instanceId");
                    if (!TextUtils.isEmpty(appInstanceId))
                        schema.put("instanceId", appInstanceId);

                    String appTitle = jsonObject.getString("title");
                    if (!TextUtils.isEmpty(appTitle))
                        schema.put("title", appTitle);
                    return schema;

                } catch (Exception e) {
                    if (e instanceof ApiException)
                        throw e;
                    else
                        throw new ApiException("暂无查看权限");
                }
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * workflowId 流程id
     * instanceId 流程实例id
     *
     * @param appResponseCallback
     */
    public static void getCommentStatus(String workflowId, String instanceId, AyResponseCallback<int[]> appResponseCallback) {
        // The comment form id combines both ids. For example, workflowId "12" and instanceId "34"
        // give "workflow_12_instance_34".
        final String formId = "workflow_" + workflowId + "_instance_" + instanceId;
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.getCommentStatus(formId), new Function<String, int[]>() {
            @Override
            public int[] apply(@NonNull String s) throws Exception {
                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                if (appResponse.status != 200)
                    throw new ApiException();

                JSONObject jsonObject = (JSONObject) appResponse.result;
                // Slot layout: [0] status and [1] hasnew, each 0 when absent because getIntValue
                // defaults to 0.
                int[] statusInfo = new int[2];
                statusInfo[0] = jsonObject.getIntValue("status");
                statusInfo[1] = jsonObject.getIntValue("hasnew");
                return statusInfo;
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * @param id
     * @param appResponseCallback
     */
    public static void getCommentMsgInfo(String id, AyResponseCallback<MessageCommentColection> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.getCommentMsgInfo(id), new Function<String, MessageCommentColection>() {
            @Override
            public MessageCommentColection apply(@NonNull String s) throws Exception {
                // The whole body is deserialized directly with no status check, so error replies
                // become a MessageCommentColection as well.
                MessageCommentColection colection = JSON.parseObject(s, MessageCommentColection.class);
                return colection;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * 流程操作
     *
     * @param requestParams
     * @param appResponseCallback
     */
    public static void workflowOperate(RequestParams requestParams, AyResponseCallback<String> appResponseCallback) {
        // Posts the caller's params to "api2/workflow/instance_oprate" and applies the same
        // empty-body, 200 and 500 handling as batchDeleteWorkFlow.
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/workflow/instance_oprate", requestParams), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                if (TextUtils.isEmpty(s)) {
                    throw new ApiException("无法连接服务器");
                }

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");

                if (status == 200) {
                    String resultText = result.getString("result");
                    if (resultText == null)
                        resultText = "";

                    if (resultText.contains("allSuccess"))
                        return resultText;

                    return "true";
                } else if (status == 500) {
                    throw new ApiException(result.getString("msg"));
                } else {
                    throw new ApiException();
                }

            }
        }).subscribe(appResponseCallback);

    }

    public static void PostComments(HashMap<String, String> params, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // The reply is not parsed, so the result is "true" whenever apply receives a body.
        Rx.req(workflowService.PostComments(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) {
                return "true";
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * @param instanceId          实例id
     * @param appResponseCallback
     */
    public static void readComments(String instanceId, AyResponseCallback<String> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.readComments(instanceId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");

                // Only status 200 counts as success here.
                if (status != 200)
                    throw new ApiException();

                return "true";
            }
        }).subscribe(appResponseCallback);
    }

    public static void carbonCopy(RequestParams params, AyResponseCallback<String> appResponseCallback) {
        // Sends the carbon copy request to "api2/workflow/instance_send_copy", with the same
        // result rules as workflowOperate.
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/workflow/instance_send_copy", params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {

                if (TextUtils.isEmpty(s)) {
                    throw new ApiException("无法连接服务器");
                }

                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");

                if (status == 200) {
                    String resultText = result.getString("result");
                    if (resultText == null)
                        resultText = "";

                    if (resultText.contains("allSuccess"))
                        return resultText;

                    return "true";
                } else if (status == 500) {
                    throw new ApiException(result.getString("msg"));
                } else {
                    throw new ApiException();
                }

            }
        }).subscribe(appResponseCallback);
    }

    public static void exportToWord(String instanceId, AyResponseCallback<String> appResponseCallback) {

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.exportToWord(instanceId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // Status 1200 is required, and the "result" text is returned as-is for the caller
                // to use.
                if (status != 1200)
                    throw new ApiException("");

                return result.getString("result");
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * @param appId
     * @param instanceId
     * @param nodeId
     * @param tableIds
     * @param appResponseCallback
     */
    public static void checkSlave(String appId, String instanceId, String nodeId, List<String> tableIds, AyResponseCallback<String> appResponseCallback) {
        RequestParams params = new RequestParams();
        // The table ids travel as a list under "table_id". In the path, nodeId comes before
        // instanceId.
        params.add("table_id", tableIds);
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/workflow/datacenter_validate/" + appId + "/" + nodeId + "/" + instanceId, params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                // No status check is made. A true "result" gives "true", otherwise the "error"
                // text (possibly null) is delivered as a success value, so callers must compare
                // against "true" rather than rely on an error path.
                boolean result = jsonObject.getBooleanValue("result");
                if (result)
                    return "true";

                return jsonObject.getString("error");
            }

        }).subscribe(appResponseCallback);
    }

    public static void getInstanceHistory(String workflowId, String instanceId, String nodeId, AyResponseCallback<List<FlowHistory>> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        // A relative path is assembled. For example, "w1", "i2" and "n3" give
        // "api2/workflow/instance_history_new/w1/i2/n3", and an empty nodeId drops the last
        // segment.
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("api2/workflow/instance_history_new");
        urlBuilder.append("/").append(workflowId);
        urlBuilder.append("/").append(instanceId);
        if (!TextUtils.isEmpty(nodeId))
            urlBuilder.append("/").append(nodeId);
        String url = urlBuilder.toString();

        Rx.req(workflowService.getInstanceHistory(url, "1"), new Function<String, List<FlowHistory>>() {
            @Override
            public List<FlowHistory> apply(@NonNull String s) throws Exception {
                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);

                if (appResponse.status != 200) {
                    throw new ApiException();
                }

                // AyResponse.result is untyped, so it is written back to JSON text and parsed
                // again as a FlowHistory list.
                List<FlowHistory> flowHistories = JSON.parseArray(JSON.toJSONString(appResponse.result), FlowHistory.class);
                return flowHistories;
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 查询被@用户中无权限的用户
     */
    public static void getAtCheckAccess(HashMap<String, String> params, AyResponseCallback<List<InfoAccess.UserAccessBean>> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.getAtCheckAccess(params), new Function<String, List<InfoAccess.UserAccessBean>>() {
            @Override
            public List<InfoAccess.UserAccessBean> apply(@NonNull String s) throws Exception {

                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                if (appResponse.status != 200)
                    throw new ApiException("");

                JSONObject result = (JSONObject) appResponse.result;
                // Only the "cannot" list is returned: the users among the @-mentioned ones who
                // lack access.
                List<InfoAccess.UserAccessBean> errorUser = JSON.parseArray(result.getString("cannot"), InfoAccess.UserAccessBean.class);

                return errorUser;

            }
        }).subscribe(appResponseCallback);
    }

    public static void getRelationDatasource(String id, String sourceId, ArrayList<String> brotherIds, String appKey, int start, int paging, String type, String recordId, String appId, AyResponseCallback<DatasourceMagnifierResultModel> callback) {
        RequestParams params = new RequestParams();
        params.add("tableId", id);
        params.add("fieldId", sourceId);

        // The sibling field ids go out as a list under "fields". search is always sent empty, and
        // isMobile is fixed to "true".
        params.add("fields", brotherIds);

        params.add("search", "");
        params.add("start", String.valueOf(start));
        params.add("paging", String.valueOf(paging));
        params.add("type", type);
        params.add("recordId", recordId);
        params.add("appId", appId);
        params.add("isMobile", "true");
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/datacenter/auto_import", params), new Function<String, DatasourceMagnifierResultModel>() {
            @Override
            public DatasourceMagnifierResultModel apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                int status = jsonObject.getIntValue("status");
                // A non-200 status raises the server's "error" text. On success, "totalCount" and
                // every element of "data" are copied into the model.
                if (status != 200) {
                    throw new ApiException(jsonObject.getString("error"));
                }
                JSONObject result = jsonObject.getJSONObject("result");
                DatasourceMagnifierResultModel datasourceMagnifierResultModel = new DatasourceMagnifierResultModel();
                datasourceMagnifierResultModel.setTotalCount(result.getIntValue("totalCount"));
                JSONArray array = result.getJSONArray("data");
                int size = array.size();
                List<DatasourceMagnifierResultModel.Data> data = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    // Each array element is wrapped by the DatasourceMagnifierResultModel.Data
                    // constructor, which takes the raw JSONObject. The list is presized to the
                    // element count.
                    data.add(new DatasourceMagnifierResultModel.Data(array.getJSONObject(i)));
                }
                datasourceMagnifierResultModel.setData(data);

                return datasourceMagnifierResultModel;
            }
        }).subscribe(callback);
    }

    public static void getUserInfo(String id, AyResponseCallback<String> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.getUserInfo(id), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                AyResponse appResponse = JSON.parseObject(s, AyResponse.class);
                if (appResponse.status != 200)
                    throw new ApiException();

                // The result object is written back to JSON text, leaving its parsing to the
                // caller.
                return JSON.toJSONString(appResponse.result);
            }
        }).subscribe(appResponseCallback);
    }

    public static void useCount(String appId, String moduleName, AyResponseCallback<String> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.useCount(appId, moduleName), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                // The reply is ignored, and an empty string is the result whenever apply runs.
                return "";
            }
        }).subscribe(appResponseCallback);
    }

    public static void wFDetailPrint(String appId, String instanceId, String nodeId, AyResponseCallback<Print> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);
        Rx.req(workflowService.wFDetailPrint(appId, instanceId, nodeId), new Function<String, Print>() {
            @Override
            public Print apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                int status = jsonObject.getIntValue("status");
                // Status 1200 is required, and the "data" object is deserialized as the Print
                // model.
                if (status != 1200) {
                    throw new ApiException("");
                }
                Print object = jsonObject.getObject("data", Print.class);
                return object;
            }
        }).subscribe(appResponseCallback);
    }

    public static void addFlowLabel(String appId, String label, String type, String labelId, AyResponseCallback<FlowLabel> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        // labelId is sent only when non-empty. The type argument goes out under the key "params",
        // and the call uses the renameFlowLabel endpoint.
        if (!TextUtils.isEmpty(labelId))
            params.put("labelId", labelId);

        params.put("params", type);
        Rx.req(workflowService.renameFlowLabel(appId, label, params), new Function<String, FlowLabel>() {
            @Override
            public FlowLabel apply(@NonNull String s) throws Exception {
                JSONObject stringHttpResult = JSON.parseObject(s);
                int status = stringHttpResult.getIntValue("status");
                // result is deserialized before the status is checked, but it is returned only on
                // 200. Any other status raises a bare ApiException.
                FlowLabel result = stringHttpResult.getObject("result", FlowLabel.class);
                if (status == 200) {
                    return result;
                }
                throw new ApiException();
            }
        }).subscribe(appResponseCallback);
    }

    public static void getWorkflowDataForBoard(String appId, int page, int start_page, InfoSort sort, String condition, AyResponseCallback<Object[]> appResponseCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("perPage", String.valueOf(page));
        params.put("startPage", String.valueOf(start_page));
        params.put("labelId", appId);
        if (sort != null) {
            // The same sort rule as getWorkflowData, written as a conditional: a "workflow" table
            // gives the plain field, and any other table gives table_field.
            params.put("order[field]", "workflow".equals(sort.getRule().getTable()) ? sort.getRule().getField() : sort.getRule().getTable() + "_" + sort.getRule().getField());
            params.put("order[type]", sort.getType());
        }
        // bViewCondition is always added, even when condition is null. The reply is handled
        // exactly as in getWorkflowData.
        params.put("bViewCondition", condition);

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.getWorkflowData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        }).subscribe(appResponseCallback);

    }


    public static Observable<Object[]> getWorkflowDataForBoard(String appId, int page, InfoSort sort, String condition) {

        Map<String, String> params = new HashMap<>();
        params.put("perPage", String.valueOf(page));
        // This Observable form always starts at page 0 and is returned unsubscribed for the caller
        // to compose.
        params.put("startPage", String.valueOf(0));
        params.put("labelId", appId);
        if (sort != null) {
            params.put("order[field]", "workflow".equals(sort.getRule().getTable()) ? sort.getRule().getField() : sort.getRule().getTable() + "_" + sort.getRule().getField());
            params.put("order[type]", sort.getType());
        }
        params.put("bViewCondition", condition);

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        return Rx.req(workflowService.getWorkflowData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        });

    }

    /**
     * 字段默认值的解析
     *
     * @param workflowId          流程id
     * @param nodeId              节点id
     * @param masterRecordId      主表记录id
     * @param instanceId          流程实例id
     * @param compare
     * @param appResponseCallback
     */
    public static void fieldDefaultValue(String workflowId, String nodeId, String masterRecordId, String instanceId, Map<String, String> compare, AyResponseCallback<Object[]> appResponseCallback) {
        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Map<String, String> params = new HashMap<>();
        // recordId and instanceId are added only when non-empty. compare must be non-null, because
        // isEmpty is called on it.
        if (!TextUtils.isEmpty(masterRecordId))
            params.put("recordId", masterRecordId);

        if (!TextUtils.isEmpty(instanceId))
            params.put("instanceId", instanceId);

        if (!compare.isEmpty()) {
            for (String key : compare.keySet()) {
                // Each compare entry is flattened to a bracketed key. For example, {"f1":"x"}
                // becomes compare[f1]=x.
                params.put("compare[" + key + "]", compare.get(key));
            }
        }

        Rx.req(workflowService.fieldDefaultValue(workflowId, nodeId, params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                int status = jsonObject.getIntValue("status");
                if (status != 200)
                    throw new ApiException();

                JSONObject result = jsonObject.getJSONObject("result");
                String value = result.getString("value");
                // Slot layout: [0] isDefault as a Boolean and [1] the "value" text.
                Object[] o = new Object[2];
                o[0] = result.getBoolean("isDefault").booleanValue();
                o[1] = value;
                return o;
            }
        }).subscribe(appResponseCallback);
    }

    /**
     * 日程数据
     *
     * @param appId               流程id
     * @param page                每页的条目数(每页总记录数)
     * @param start_page          起始页
     * @param sort                排序
     * @param calendarDate        请求的日期
     * @param appResponseCallback
     */
    public static void getWorkflowDataForCalendar(String appId, int page, int start_page, InfoSort sort, String calendarDate, AyResponseCallback<Object[]> appResponseCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("perPage", String.valueOf(page));
        params.put("startPage", String.valueOf(start_page));
        params.put("labelId", appId);
        if (sort != null) {
            params.put("order[field]", "workflow".equals(sort.getRule().getTable()) ? sort.getRule().getField() : sort.getRule().getTable() + "_" + sort.getRule().getField());
            params.put("order[type]", sort.getType());
        }
        // Like getWorkflowData but with calendarDate added. The reply keeps the same null
        // rewriting and [count, List<FlowData>] layout.
        params.put("calendarDate", calendarDate);

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.getWorkflowData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * 获取日程面板上各日期的标记
     *
     * @param appId               流程id
     * @param page                每页的条目数(每页总记录数)
     * @param start_page          起始页
     * @param sort                排序
     * @param calendarMonth       请求的月份
     * @param appResponseCallback
     */
    public static void getWFCalendarMarker(String appId, int page, int start_page, InfoSort sort, String calendarMonth, AyResponseCallback<Map<String, Integer>> appResponseCallback) {

        Map<String, String> params = new HashMap<>();
        params.put("perPage", String.valueOf(page));
        params.put("startPage", String.valueOf(start_page));
        params.put("labelId", appId);
        if (sort != null) {
            if ("workflow".equals(sort.getRule().getTable())) {
                params.put("order[field]", sort.getRule().getField());
            } else {
                params.put("order[field]", sort.getRule().getTable() + "_" + sort.getRule().getField());
            }
            params.put("order[type]", sort.getType());
        }
        // Same listing parameters and sort rule, with calendarMonth added, sent to the
        // getWFCalendarMarker endpoint.
        params.put("calendarMonth", calendarMonth);

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        Rx.req(workflowService.getWFCalendarMarker(params), new Function<String, Map<String, Integer>>() {
            @Override
            public Map<String, Integer> apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 1200) {
                    throw new ApiException();
                }

                // "result" is parsed as a plain Map and returned under the Map<String, Integer>
                // type without converting each entry.
                Map<String, Integer> data = JSON.parseObject(result.getString("result"), Map.class);


                return data;
            }
        }).subscribe(appResponseCallback);

    }

    /**
     * 批量处理的下一节点提交
     *
     * @param nodeData
     * @param labelIds
     * @param appResponseCallback
     */
    public static void batchSubmitNode(Node nodeData, ArrayList<String> labelIds, AyResponseCallback<String> appResponseCallback) {
        RequestParams params = new RequestParams();
        // The node's workflow id goes out as appId and its node id as nodeKey. executor and form
        // are serialized by JSONUtil from the next-node users and the fields, and instanceList
        // carries the selected instance ids.
        params.add("appId", nodeData.workflow_id);
        params.add("nodeKey", nodeData.node_id);
        params.add("executor", JSONUtil.getNextNodeUser(nodeData.node_next_user));
        params.add("form", JSONUtil.getFieldValue(nodeData.fields));
        params.add("instanceList", labelIds);

        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/workflow/instance_node_batch", params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                int status = result.getIntValue("status");
                // Two checks must both pass, status 200 and code 10000, and either failure raises
                // the server's "msg".
                if (status != 200) {
                    throw new ApiException(result.getString("msg"));
                }

                int code = result.getIntValue("code");
                if (code != 10000) {
                    throw new ApiException(result.getString("msg"));
                }

                return "提交成功";
            }


        }).subscribe(appResponseCallback);

    }

    /**
     * 提交前的时间段判断
     *
     * @param id     主表id
     * @param tableId
     * @param brothers
     * @return
     */
    public static Observable<String> verifyDatetimeLock(String id, String tableId, List<Field> brothers) {

        //过滤掉系统字段
        List<Field> fields = FieldFilterUtil.filterSystemField(brothers);
        // Maps each non-system field's schema id to its current value. If two fields share a
        // schema id, the later one wins.
        Map<String, String> fieldValues = new HashMap<>();
        for (Field f : fields) {
            String schemaId = f.getSchema().getId();
            String value = FieldUtil.getFieldValue(f);
            fieldValues.put(schemaId, value);
        }

        Map<String, String> map = new HashMap<>();
        // An empty id is sent as recordId "-1".
        if (TextUtils.isEmpty(id)) {
            map.put("recordId", "-1");
        } else {
            map.put("recordId", id);
        }
        map.put("tableId", tableId);
        map.put("data", JSON.toJSONString(fieldValues));

        WorkflowService workflowService = RetrofitManager.create(WorkflowService.class);

        return Rx.req(workflowService.verifyDatetimeLock(map), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                boolean success = result.getBooleanValue("success");
                if (success) {
                    JSONObject data = result.getJSONObject("data");
                    // With success, a data object containing "status" returns its "msg" when that
                    // is non-null. That message is returned as a normal value, not thrown.
                    if (data.containsKey("status")) {
                        String msgStr = data.getString("msg");
                        if (msgStr != null)
                            return msgStr;
                    }
                    if (data.containsKey("lock_times")) {
                        JSONArray lockTimes = data.getJSONArray("lock_times");
                        // Non-empty lock_times produce a multi-line message: a header line, one
                        // "start-end" line per range, then a closing line. For example, two ranges
                        // give four lines.
                        if (lockTimes.size() > 0) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("提交失败").append("\n");
                            int size = lockTimes.size();
                            for (int i = 0; size > i; i++) {
                                JSONObject object = lockTimes.getJSONObject(i);
                                builder.append(object.getString("start")).append("-").append(object.getString("end"));
                                if (i != size - 1)
                                    builder.append("\n");
                            }
                            builder.append("\n").append("已被占用，请重新选择。");
                            return builder.toString();
                        }
                    }

                    // An empty string is returned when no conflicting range is reported.
                    return "";
                } else {
                    // On failure, one specific server message is treated as no conflict and
                    // returns "". Every other failure raises a bare ApiException.
                    if (result.containsKey("message")) {
                        String message = result.getString("message");
                        if ("对不起，时间锁定未启用，请联系管理员。".equals(message)) {
                            return "";
                        }
                    }
                    throw new ApiException();
                }
            }
        });

    }

    /**
     * 流程列表过滤
     *
     * @param pageNum
     * @param pageStart
     * @param appId               应用id
     * @param conditions          查询条件
     * @param appResponseCallback
     */
    public static void searchFlowFilterData(String pageNum, String pageStart, String appId, List<FilterRule> conditions, AyResponseCallback<Object[]> appResponseCallback) {
        RequestParams params = new RequestParams();
        // Paging and the app id are nested under params[...] keys, matching the condition keys
        // built below.
        params.add("params[paging][perPage]", pageNum);
        params.add("params[paging][start]", pageStart);
        params.add("params[appId]", appId);
        // Conditions are indexed in list order as params[condition][i][...]. The value encoding is
        // left to CustomFilterRuleUtil.addSearchValue (a range goes out as its bounds).
        for (int i = 0; i < conditions.size(); i++) {
            FilterRule rule = conditions.get(i);
            params.add("params[condition][" + i + "][table]", rule.getTable());
            params.add("params[condition][" + i + "][field]", rule.getField());
            params.add("params[condition][" + i + "][symbol]", rule.getSymbol());
            params.add("params[condition][" + i + "][type]", rule.getType());

            CustomFilterRuleUtil.addSearchValue(params, "params[condition][" + i + "][value]", rule);

        }

        // Sends a GET to "napi/view/getWorkFlowData". Success here is status 200, unlike
        // getWorkflowData's 1200, though the null rewriting and [count, List<FlowData>] layout are
        // the same.
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "napi/view/getWorkFlowData", params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                int status = result.getIntValue("status");
                if (status != 200) {
                    throw new ApiException();
                }

                JSONObject data = result.getJSONObject("result");

                int count = data.getIntValue("count");

                List<FlowData> flowDatas = JSON.parseArray(data.getString("jobs"), FlowData.class);

                Object[] params = new Object[2];
                params[0] = count;
                params[1] = flowDatas;

                return params;
            }
        }).subscribe(appResponseCallback);
    }

}
