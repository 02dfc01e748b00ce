/*
 * Wraps the server calls behind record lists, record forms, labels, board and calendar views, card
 * layouts, record links and sharing, each as a static method. Each method packs its arguments into
 * a Map or RequestParams and sends a Retrofit or RxHttpManager request through Rx.req or
 * Rx.reqInBack. A fastjson Function then parses the reply and throws ApiException on a bad status,
 * so failures reach the callback's error path. Most methods subscribe an AyResponseCallback; the
 * rest return the Observable for the caller. getObjects serves the list, board and calendar loads
 * and reads card field lists that getBoards and getCalendar store in CardConfigureCache.
 */
package com.altano.coreflow.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.http.AyResponse;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.altano.coreflow.customfilter.model.FilterRule;
import com.altano.coreflow.customfilter.util.CustomFilterRuleUtil;
import com.altano.coreflow.info.model.AssociatedData;
import com.altano.coreflow.info.model.BoardViewBean;
import com.altano.coreflow.info.model.FieldValue;
import com.altano.coreflow.info.model.InfoAccess;
import com.altano.coreflow.info.model.InfoAssociateChooseData;
import com.altano.coreflow.info.model.InfoBlock;
import com.altano.coreflow.info.model.InfoData;
import com.altano.coreflow.info.model.InfoHistory;
import com.altano.coreflow.info.model.InfoLabel;
import com.altano.coreflow.info.model.InfoNode;
import com.altano.coreflow.info.model.InfoSort;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import com.altano.coreflow.info.util.CardConfigureCache;
import com.altano.coreflow.info.util.CardUtil;
import com.altano.coreflow.info.util.InfoDataUtils;
import com.altano.coreflow.info.util.InfoOperateUtil;
import com.altano.coreflow.proce.interf.InfoService;
import com.altano.coreflow.util.ParamUtil;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.SlaveControl;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.models.FlowCache;
import com.altano.coreflow.workflow.models.FlowData;
import com.altano.printlib.model.Print;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static and no fields are declared, so calls share nothing through this class
 * itself. State that outlives a call lives in CardConfigureCache, FlowCache and Cache. The base
 * URL for hand-built endpoints comes from RetrofitManager's builder on each call, so a change
 * there applies to later requests without any reset here.
 */
public class InfoServiceImpl {

    /**
     * 获取基本信息
     *
     * @param app_ids 业务ID，可多个
     */
    public static Observable<JSONObject> getBasicData(String app_ids) {
        // The Observable goes back to the caller unsubscribed, so whoever subscribes receives
        // either the result object or an error. The reply is read as AyResponse and its result is
        // cast to JSONObject. A status other than 200 throws ApiException inside the Function,
        // which RxJava routes to onError rather than emitting a value.
        return Rx.req(RetrofitManager.create(InfoService.class).getBasicData(app_ids),
                new Function<String, JSONObject>() {
                    @Override
                    public JSONObject apply(@NonNull String stringAyResponse) throws Exception {
                        AyResponse response = JSON.parseObject(stringAyResponse, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        return ((JSONObject) response.result);
                    }
                });
    }

    /**
     * 获取业务数据
     *
     * @param perPage      每页显示的数据个数
     * @param start        起始页
     * @param tableId      业务ID
     * @param labelId      标签ID
     * @param appId        应用ID
     * @param inforSort    排序条件
     * @param ayResponseCB 回调
     */
    public static void getInfoData(String perPage, String start,
                                   final String tableId, String labelId, final String appId,
                                   InfoSort inforSort,
                                   AyResponseCallback<Object[]> ayResponseCB) {
        // Paging values are passed through as given strings, so the caller decides what start
        // counts. tableId, labelId and appId always get a key, even when the argument is null,
        // because HashMap accepts null values. The same key layout is repeated in
        // getInfoDataForBoard, getInfoDataForCalendar and getDFCalendarMarker, so a key renamed
        // here must be renamed there too.
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", start);
        params.put("params[tableId]", tableId);
        params.put("params[labelId]", labelId);
        params.put("params[appId]", appId);
        // Sorting is optional. With inforSort null, no order keys are added at all. When it is
        // present, getRule() must return non-null, or building the map throws before any request
        // is made.
        if (inforSort != null) {
            params.put("params[order][field][table]", inforSort.getRule().getTable());
            params.put("params[order][field][field]", inforSort.getRule().getField());
            params.put("params[order][field][title]", inforSort.getRule().getTitle());
            params.put("params[order][type]", inforSort.getType());
        }
        Rx.req(RetrofitManager.create(InfoService.class).getInfoData(params),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String json) throws Exception {
                        // Every ":null" in the raw text is replaced by ":\"\"" before parsing, so
                        // null members arrive as empty strings and string reads downstream do not
                        // see null. For example, {"name":null} becomes {"name":""}. The pattern
                        // holds no regex metacharacters, so replaceAll matches it literally.
                        JSONObject result = JSON.parseObject(json.replaceAll(":null", ":\"\""));
                        // A 200 reply goes to getObjects with type "list", which builds card
                        // values from the cached list field selection. Any other status throws a
                        // bare ApiException with no message.
                        if (result.getIntValue("status") == 200)
                            return getObjects(result, tableId, appId, "list");
                        throw new ApiException();
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 子表分页
     *
     * @param mainTableId    主表ID
     * @param start          起始页
     * @param perPage        每页显示数量
     * @param slaveTableId   子表ID
     * @param recordId       主记录ID
     * @param appId          应用ID
     * @param searchValue    搜索内容
     * @param slaveName      子表名称
     * @param slaveKey       子表标识
     * @param slaveItemCB    回调
     */
    public static void slaveTableData(String mainTableId,
                                      String start,
                                      String perPage,
                                      final String slaveTableId,
                                      String recordId,
                                      String appId,
                                      String searchValue,
                                      String slaveName, String slaveKey,
                                      AyResponseCallback<Object[]> slaveItemCB) {

        // Key names differ from getInfoData: the slave table and the master record are named
        // explicitly, and mainTableId is passed to the service method on its own rather than in
        // this map.
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", start);
        params.put("params[slaveTableId]", slaveTableId);
        params.put("params[masterRecordId]", recordId);
        params.put("params[appId]", appId);
        // A search condition is added only for non-empty text. It is a single rule over field
        // "all" with symbol "like", and the value is first passed through
        // FieldFilterUtil.filterSpecialChar. Empty or null text sends no condition keys, so the
        // unfiltered page comes back.
        if (!TextUtils.isEmpty(searchValue)) {
            params.put("params[condition][field]", "all");
            params.put("params[condition][symbol]", "like");
            params.put("params[condition][value]", FieldFilterUtil.filterSpecialChar(searchValue));
        }

        Rx.req(RetrofitManager.create(InfoService.class).slaveTableData(mainTableId, params),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String s) throws Exception {
                        // On 200 the callback gets {count, List<SlaveItem>}: index 0 is an Integer
                        // and index 1 the parsed rows. The data member is handed to
                        // InfoDataUtils.getSlaveItems as raw JSON text, together with the slave
                        // table id, name and key captured from the arguments.
                        JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (result.getIntValue("status") == 200) {
                            JSONObject jsonObject = result.getJSONObject("result");
                            int count = jsonObject.getIntValue("count");
                            List<SlaveItem> slaveItems = InfoDataUtils.getSlaveItems(jsonObject.getString("data"), slaveTableId, slaveName, slaveKey);
                            return new Object[]{count, slaveItems};
                        }
                        throw new ApiException();

                    }
                })
                .subscribe(slaveItemCB);
    }


    /**
     * 删除业务
     *
     * @param appId    应用ID
     * @param tableId  业务ID
     * @param recordId 记录ID数组
     * @param cb       回调
     */
    public static void deleteInfoData(final String appId, final String tableId,
                                      ArrayList<String> recordId,
                                      AyResponseCallback<String> cb) {
        // The whole recordId list goes under one key. appId is omitted when it is empty or null.
        // The DELETE targets api/information/data/<tableId> on the Retrofit base URL and is built
        // by hand rather than through the InfoService interface.
        RequestParams param = new RequestParams();
        param.add("recordId", recordId);
        if (!TextUtils.isEmpty(appId)) {
            param.add("appId", appId);
        }
        Rx.req(RxHttpManager.delete(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/information/data/" + tableId, param),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String data) throws Exception {
                        // Success yields an empty string, so the callback learns only that the
                        // delete succeeded. Any other status throws a bare ApiException with no
                        // server message.
                        JSONObject json = JSONObject.parseObject(data);
                        int status = json.getIntValue("status");
                        if (status == 200)
                            return "";
                        throw new ApiException();

                    }
                }).subscribe(cb);
    }


    /**
     * 新增业务数据
     *
     * @param tableId        业务ID
     * @param id             应用ID
     * @param amis_ide_appId 主记录ID
     * @param recordId       主表ID
     * @param fields         字段
     * @param cb             回调
     */
    public static void postInfoData(final String tableId, String id,
                                    String amis_ide_appId,
                                    String recordId,
                                    List<Field> fields,
                                    AyResponseCallback<String[]> cb) {
        // Argument names and keys do not line up one to one. id is sent as params[appId].
        // amis_ide_appId is sent as params[master][recordId] and also forms the last path segment.
        // recordId is sent as params[master][tableId]. The two master keys are added only when
        // non-empty.
        RequestParams param = new RequestParams();
        //constant param
        param.add("params[appId]", id);
        if (!TextUtils.isEmpty(amis_ide_appId)) {
            param.add("params[master][recordId]", amis_ide_appId);
        }
        if (!TextUtils.isEmpty(recordId)) {
            param.add("params[master][tableId]", recordId);
        }
        //fields
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            // System fields are never sent, whatever their value.
            if ("system".equals(field.getSchema().getType())) {
                continue;
            }
            // An identifier field is sent only when both FieldFilterUtil.checkFieldIndex and
            // identifierCanWrite accept it. If either rejects it, the field is skipped just like a
            // system field.
            if ("identifier".equals(field.getSchema().getType())) {
                if (!FieldFilterUtil.checkFieldIndex(field) || !FieldFilterUtil.identifierCanWrite(field)) {
                    continue;
                }
            }
            // The name is the field's table id and schema id joined by an underscore. Table "12"
            // with schema "7" gives "12_7". The value key with the same index carries
            // field.getValue().getValue(), so getValue() must be non-null for every field that
            // reaches this point.
            String value = field.getTable_id() + "_" + field.getSchema().getId();
            param.add("params[data][" + i + "][name]", value);
            ParamUtil.addParamValue(param, "params[data][" + i + "][value]", field.getValue().getValue());
        }

        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/information/data/" + tableId + "/" + amis_ide_appId, param),
                new Function<String, String[]>() {
                    @Override
                    public String[] apply(@NonNull String s) throws Exception {
                        JSONObject ret = JSON.parseObject(s);
                        // On 200 the result is read as an int and turned into text, and the first
                        // entry of data.data becomes the returned id. A missing or empty array
                        // leaves the id as "". For example, result 1 with data.data ["88"] gives
                        // {"1","88"}.
                        if (ret.getIntValue("status") == 200) {
                            String count = String.valueOf(ret.getIntValue("result"));
                            JSONArray jsonArray = ret.getJSONObject("data").getJSONArray("data");
                            String id = "";
                            if (jsonArray != null && jsonArray.size() > 0) {
                                id = jsonArray.getString(0);
                            }
                            return new String[]{count, id};
                        } else if (ret.getString("status").equals("500")) {
                            if (!FieldFilterUtil.isFieldEmpty(ret.getString("msg"))) {
                                throw new ApiException(ret.getJSONObject("msg").getString("ideError"));
                            }
                        }
                        throw new ApiException();

                    }
                }).subscribe(cb);
    }


    /**
     * 修改业务数据
     *
     * @param tableId        业务ID
     * @param recordId       记录ID
     * @param id             应用ID
     * @param amis_ide_appId 主记录ID
     * @param _main_table    主表id
     * @param fields         具体字段
     * @param cb             回调
     */
    public static void putInfoData(String tableId, String recordId,
                                   String id, String amis_ide_appId,
                                   String _main_table,
                                   List<Field> fields,
                                   AyResponseCallback<String> cb) {
        // Body keys follow postInfoData: id as params[appId], amis_ide_appId as the master record
        // and _main_table as the master table, the last two only when non-empty.
        RequestParams param = new RequestParams();
        //constant param
        param.add("params[appId]", id);
        if (!TextUtils.isEmpty(amis_ide_appId)) {
            param.add("params[master][recordId]", amis_ide_appId);
        }
        if (!TextUtils.isEmpty(_main_table)) {
            param.add("params[master][tableId]", _main_table);
        }
        //fields
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if ("system".equals(field.getSchema().getType())) {
                continue;
            }
            if ("identifier".equals(field.getSchema().getType())) {
                if (!FieldFilterUtil.checkFieldIndex(field) || !FieldFilterUtil.identifierCanWrite(field)) {
                    continue;
                }
            }
            String value = field.getTable_id() + "_" + field.getSchema().getId();
            param.add("params[data][" + i + "][name]", value);
            ParamUtil.addParamValue(param, "params[data][" + i + "][value]", field.getValue().getValue());
        }

        // The record is addressed in the path as tableId/recordId, not in the body, and the
        // request uses PUT.
        Rx.req(RxHttpManager.put(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/information/data/" + tableId + "/" + recordId, param),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {
                        JSONObject json = JSON.parseObject(result);
                        int status = json.getIntValue("status");
                        // A 200 can still carry a failure. If result is an object with its own
                        // status of 500, its ideError becomes the error message. For example,
                        // {"status":200,"result":{"status":500,"ideError":"dup"}} fails with
                        // "dup". Any other 200 delivers an empty string.
                        if (status == 200) {
                            Object resultValue = json.get("result");
                            if (resultValue instanceof JSONObject) {
                                JSONObject object = (JSONObject) resultValue;
                                if (object.containsKey("status") && object.getIntValue("status") == 500) {
                                    throw new ApiException((object.getString("ideError")));
                                }
                            }
                            return "";
                        } else if (json.getIntValue("status") == 500) {
                            if (!FieldFilterUtil.isFieldEmpty(json.getString("msg"))) {
                                throw new ApiException((json.getJSONObject("msg").getString("ideError")));
                            }
                        }
                        throw new ApiException();

                    }
                }).subscribe(cb);
    }

    /**
     * 多条业务关注
     *
     * @param app_id       应用id
     * @param tableType    表格类型
     * @param tableId      表id
     * @param infoIds      业务id集合
     * @param ayResponseCB 回调
     */
    public static void infoFollow(String app_id, String tableType, String tableId,
                                  ArrayList<String> infoIds, AyResponseCallback<String> ayResponseCB) {
        // recordIds is left out entirely when the list is null or empty, while appId is always
        // sent. The URL is the base URL plus api2/dataflow/watch/record/<tableType>/<tableId>,
        // sent as POST.
        RequestParams requestParams = new RequestParams();
        if (infoIds != null && infoIds.size() > 0) {
            requestParams.add("recordIds", infoIds);
        }
        requestParams.add("appId", app_id);
        StringBuffer sb = new StringBuffer();
        sb.append(RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("api2/dataflow/watch/record")
                .append("/" + tableType)
                .append("/" + tableId);
        Rx.req(RxHttpManager.post(sb.toString(), requestParams),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {
                        JSONObject json = JSON.parseObject(result);
                        if (json.getIntValue("status") == 200)
                            return "";
                        // The failure message is the server's msg, or "" when msg is absent, so
                        // the exception never carries a null message from here.
                        String msg = json.getString("msg");
                        throw new ApiException(msg == null ? "" : msg);
                    }
                }).subscribe(ayResponseCB);
    }

    /**
     * 多条业务取消关注
     *
     * @param app_id       应用id
     * @param tableType    表格类型
     * @param tableId      表id
     * @param infoIds      业务id集合
     * @param ayResponseCB 回调
     */
    public static void unFollow(String app_id, String tableType, String tableId,
                                ArrayList<String> infoIds, AyResponseCallback<String> ayResponseCB) {
        // Parameters and URL are built exactly as in infoFollow. Only the verb differs: this sends
        // DELETE to the same path instead of POST.
        RequestParams requestParams = new RequestParams();
        if (infoIds != null && infoIds.size() > 0) {
            requestParams.add("recordIds", infoIds);
        }
        requestParams.add("appId", app_id);
        StringBuffer sb = new StringBuffer();
        sb.append(RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("api2/dataflow/watch/record")
                .append("/" + tableType)
                .append("/" + tableId);
        Rx.req(RxHttpManager.delete(sb.toString(), requestParams),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {
                        JSONObject json = JSON.parseObject(result);
                        if (json.getIntValue("status") == 200)
                            return "";
                        String msg = json.getString("msg");
                        throw new ApiException(msg == null ? "" : msg);
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 获取检测评论状态
     *
     * @param appId
     * @param tableId
     * @param recordId
     * @param cb
     */
    public static void getCommentStatus(final String appId, final String tableId, final String recordId,
                                        AyResponseCallback<int[]> cb) {
        // The single key joins the literal "information" with the three ids using underscores.
        // appId 3, tableId 5 and recordId 9 give "information_3_5_9".
        Rx.req(RetrofitManager.create(InfoService.class).getCommentStatus("information" + "_" + appId + "_" + tableId + "_" + recordId),
                new Function<String, int[]>() {
                    @Override
                    public int[] apply(@NonNull String s) throws Exception {
                        // No status test is made here; result is cast to JSONObject directly. The
                        // array holds {status, hasnew} in that order, so index 0 is the status
                        // field and index 1 the hasnew flag. getIntValue gives 0 for a missing
                        // key.
                        JSONObject jsonObject = (JSONObject) JSON.parseObject(s, AyResponse.class).result;
                        int hasNew = jsonObject.getIntValue("hasnew");
                        int newType = jsonObject.getIntValue("status");
                        return new int[]{newType, hasNew};
                    }
                })
                .subscribe(cb);
    }

    /**
     * 暂存列表删除权限的判断
     *
     * @param amis_ide_appId
     * @param tableId
     * @param formData
     * @param tmpRecordId
     * @param cb
     */
    public static void getSlaveControl(String amis_ide_appId, String tableId, List<Field> formData, String tmpRecordId,
                                       AyResponseCallback<List<SlaveControl>> cb) {
        // The form fields are posted so the server can compute controls from the current form.
        // System fields are skipped and indices keep the gaps described in postInfoData. Values go
        // through addParamValueWithDatasource rather than addParamValue. A null or empty formData
        // sends no field keys.
        RequestParams params = new RequestParams();
        if (formData != null && formData.size() > 0) {
            for (int i = 0; i < formData.size(); i++) {
                Field field = formData.get(i);
                if ("system".equals(field.getSchema().getType())) {
                    continue;
                }
                String value = field.getTable_id() + "_" + field.getSchema().getId();
                params.add("formData[" + i + "][name]", value);
                ParamUtil.addParamValueWithDatasource(params, "formData[" + i + "][value]", field.getValue().getValue());
            }
        }
        // The path joins app id, table id and tmpRecordId and ends in a fixed mobile segment:
        // api2/uiengine/table/access/<app>/<table>/<tmp>/mobile.
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/uiengine/table/access/"
                        + amis_ide_appId + "/" + tableId + "/" + tmpRecordId + "/mobile", params),
                new Function<String, List<SlaveControl>>() {
                    @Override
                    public List<SlaveControl> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        // result is written back to JSON text and parsed again as a SlaveControl
                        // list. The same round trip is how getInfoBlock and getRecordHistory turn
                        // a generic parsed value into typed beans.
                        return JSON.parseArray(JSON.toJSONString(response.result), SlaveControl.class);
                    }
                })
                .subscribe(cb);
    }

    /**
     * 获取某条业务某个字段的数据
     *
     * @param app_id       应用ID
     * @param table_id     业务ID
     * @param recordId     记录ID
     * @param field_id     字段ID
     * @param ayResponseCB 回调
     */
    public static void getSingleInfoData(final String app_id, final String table_id, String recordId, String field_id,
                                         AyResponseCallback<String> ayResponseCB) {
        Rx.req(RetrofitManager.create(InfoService.class).getSingleInfoData(app_id, table_id, recordId, field_id),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {

                        // There are two failure checks. A non-200 status throws without a message.
                        // A 200 with any non-empty msg also fails, carrying that msg. Only when
                        // both pass is result.data returned as text.
                        AyResponse response = JSON.parseObject(result, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }

                        if (!TextUtils.isEmpty(response.msg)) {
                            throw new ApiException(response.msg);
                        }

                        JSONObject jsonObject = (JSONObject) response.result;
                        return jsonObject.getString("data");

                    }
                }).subscribe(ayResponseCB);
    }

    /**
     * field_id and value are sent to the service in place of a record id. Unlike
     * getSingleInfoData, msg is ignored and only the status is checked before result.data is
     * returned.
     */
    public static void getSingleDataByIdentifier(final String app_id, final String table_id, String field_id, String value,
                                                 AyResponseCallback<String> ayResponseCB) {
        Rx.req(RetrofitManager.create(InfoService.class).getSingleDataByIdentifier(app_id, table_id, field_id, value), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {

                AyResponse response = JSON.parseObject(result, AyResponse.class);
                if (response.status != 200) {
                    throw new ApiException();
                }

                JSONObject jsonObject = (JSONObject) response.result;
                return jsonObject.getString("data");

            }
        }).subscribe(ayResponseCB);
    }

    /**
     * 搜索业务数据
     *
     * @param perPage        每页显示个数
     * @param start          起始页
     * @param tableId        业务ID
     * @param amis_ide_appId 应用ID
     * @param searchValue    搜索内容
     * @param filters        过滤条件
     * @param ayResponseCB   回调
     */
    public static void searchInfoData(String perPage, String start,
                                      final String tableId, final String amis_ide_appId,
                                      String searchValue,
                                      List<FilterRule> filters,
                                      AyResponseCallback<Object[]> ayResponseCB) {

        // The raw Function type lets this parser be passed to the shared overload. The shape of
        // its result depends on the cached flavor.
        Function function = new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                if (result.getIntValue("status") != 200) {
                    throw new ApiException();
                }

                // The cached "flavor" must be a non-null String, or the cast and equals call throw
                // inside the parser. For "iot", the result is {count, raw data JSON text} left
                // unparsed. Any other flavor goes through getObjects with the list field
                // selection, exactly like getInfoData.
                if (((String) Cache.get("flavor")).equals("iot")) {
                    JSONObject jsonObject = result.getJSONObject("result");
                    int count = jsonObject.getIntValue("count");
                    String data = jsonObject.getString("data");
                    return new Object[]{count, data};
                } else {
                    return getObjects(result, tableId, amis_ide_appId, "list");
                }


            }
        };

        // With filters null, a single rule is built from searchValue: field "all", empty type,
        // symbol "like". A non-null list is used as given, even when empty, and searchValue is
        // then ignored.
        List<FilterRule> realFilters;
        if (filters == null) {
            realFilters = new ArrayList<>();
            FilterRule filterRule = new FilterRule(tableId, "all", "", searchValue, "like");
            realFilters.add(filterRule);
        } else {
            realFilters = filters;
        }

        searchInfoData(perPage, start, tableId, amis_ide_appId, realFilters, function, ayResponseCB);
    }

    public static void searchInfoData(String perPage, String start,
                                      final String tableId, final String amis_ide_appId,
                                      String field, String type, String value,
                                      AyResponseCallback<Object[]> ayResponseCB) {

        // This parser keeps only two columns per row, read as strings by two fixed keys. A missing
        // key gives a null entry in that row's pair. The result {count, List<String[]>, null}
        // keeps the three-slot shape of getObjects.
        Function function = new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                if (result.getIntValue("status") != 200) {
                    throw new ApiException();
                }
                JSONObject jsonResult = result.getJSONObject("result");
                List<String[]> names = new ArrayList<>();
                JSONArray data = jsonResult.getJSONArray("data");


                int count = jsonResult.getIntValue("count");
                int length = data.size();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = data.getJSONObject(i);
                    names.add(new String[]{jsonObject.getString("shebeimingcheng"), jsonObject.getString("shujuyuan")});
                }
                return new Object[]{count, names, null};

            }
        };

        // Exactly one rule is built from the caller's field, type and value, always with symbol
        // "like".
        List<FilterRule> filterRules = new ArrayList<>();
        filterRules.add(new FilterRule(tableId, field, type, value, "like"));


        searchInfoData(perPage, start, tableId, amis_ide_appId, filterRules, function, ayResponseCB);
    }


    public static void searchInfoData(String perPage, String start,
                                      final String tableId, final String amis_ide_appId,
                                      List<FilterRule> filters,
                                      Function<String, Object[]> function, AyResponseCallback<Object[]> ayResponseCB) {
        // Both overloads above funnel here. The caller supplies the parser, so this method only
        // encodes paging, ids and conditions and sends a GET to
        // api2/view/data/information/search/isMobile/android.
        RequestParams params = new RequestParams();
        params.add("params[paging][perPage]", perPage);
        params.add("params[paging][start]", start);
        params.add("params[tableId]", tableId);
        params.add("params[appId]", amis_ide_appId);

        // Conditions are numbered densely from 0 in list order, and filters must be non-null. Two
        // rules produce params[condition][0][...] and params[condition][1][...]. The value key is
        // filled by CustomFilterRuleUtil.addSearchValue, which receives the whole rule, so value
        // encoding can depend on the rule's type.
        for (int i = 0; i < filters.size(); i++) {
            FilterRule filter = filters.get(i);
            params.add("params[condition][" + i + "][table]", filter.getTable());
            params.add("params[condition][" + i + "][field]", filter.getField());
            params.add("params[condition][" + i + "][symbol]", filter.getSymbol());
            params.add("params[condition][" + i + "][type]", filter.getType());
            CustomFilterRuleUtil.addSearchValue(params, "params[condition][" + i + "][value]", filter);
        }
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/view/data/information/search/isMobile/android", params),
                function).subscribe(ayResponseCB);
    }


    /**
     * 子表添加
     *
     * @param tableId        子表ID
     * @param page           起始页
     * @param perPage        每页显示条数
     * @param searchField    搜索字段
     * @param searchValue    搜索内容
     * @param module         模块（information）
     * @param tmpId          当前表单暂存ID
     * @param nodeId         节点ID
     * @param instanceId     实例ID（系统表格中使用，走流程页面使用）
     * @param masterTableId  主表ID
     * @param id             应用ID
     * @param content        主表字段
     * @param ayResponseCB   回调
     */
    public static void importSlaves(String tableId, int page, int perPage, String searchField, String searchValue, String module, String tmpId, String nodeId, String instanceId, String masterTableId,
                                    String id, List<Field> content, AyResponseCallback<String> ayResponseCB) {

        // The int paging arguments are turned into strings by appending "". page goes under
        // configs[start], so the server receives whatever unit the caller uses.
        Map<String, String> params = new HashMap<>();
        params.put("configs[tableId]", tableId);
        params.put("configs[start]", page + "");
        params.put("configs[perPage]", perPage + "");
        params.put("configs[searchValue][field]", searchField);
        // The search value is always passed through filterSpecialChar, even when empty, unlike
        // slaveTableData, which adds a search only for non-empty text.
        params.put("configs[searchValue][value]", FieldFilterUtil.filterSpecialChar(searchValue));
        params.put("configs[appType]", module);
        params.put("configs[masterRecordId]", tmpId);
        params.put("configs[masterTableId]", masterTableId);
        params.put("configs[appId]", id);
        params.put("configs[instanceId]", instanceId);
        // nodeId null or empty becomes "", while instanceId is put as it is.
        params.put("configs[nodeId]", TextUtils.isEmpty(nodeId) ? "" : nodeId);
        // Each master field becomes master_map[<schema id>] holding its trimmed value. A null
        // Value or empty text sends "". Fields sharing a schema id collapse into the last one,
        // since HashMap keys are unique. For example, schema 4 with value " abc " gives
        // master_map[4]=abc.
        if (content != null && content.size() > 0) {
            for (Field field : content) {
                String masterValue = "";
                Value value = field.getValue();
                if (value != null && !TextUtils.isEmpty(value.getValue())) {
                    masterValue = value.getValue().trim();
                }
                params.put("master_map[" + field.getSchema().getId() + "]", masterValue);
            }
        }
        Rx.req(RetrofitManager.create(InfoService.class).importSlaves(params),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {

                        JSONObject json = JSON.parseObject(result.replaceAll(":null", ":\"\""));
                        int status = json.getIntValue("status");
                        if (status != 200) {
                            throw new ApiException();
                        }
                        // The result member goes back as raw JSON text for the caller to parse.
                        return json.getString("result");


                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 子表提交
     *
     * @param tableId              子表ID
     * @param datasourceTableId
     * @param slaves               待提交的子表数据
     * @param module               模块(information)
     * @param id                   应用ID
     * @param recordId             recordId
     * @param instanceId           instanceId
     * @param masterRecords        主记录ID
     * @param ayResponseCB
     */
    public static void submitSlaves(String tableId, String datasourceTableId,
                                    List<List<Map>> slaves,
                                    String module, String id, String recordId, String instanceId,
                                    ArrayList<String> masterRecords,
                                    AyResponseCallback<String> ayResponseCB) {

        // slaves is serialised into one JSON string under data, rather than spread over indexed
        // keys. The masterRecords list goes under recordIds.
        RequestParams param = new RequestParams();
        param.add("tableId", tableId);
        param.add("datasourceTableId", datasourceTableId);
        param.add("data", JSON.toJSONString(slaves));
        param.add("recordIds", masterRecords);

        StringBuffer url = new StringBuffer();
        url.append(RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("api2/data/autoimport")
                .append("/" + module)
                .append("/" + id)
                .append("/" + recordId);

        // Only the "workflow" module appends instanceId; every other module ends the path at
        // recordId. Module "workflow", id 2, recordId 7 and instance 9 give
        // .../autoimport/workflow/2/7/9.
        if ("workflow".equals(module)) {
            url.append("/" + instanceId);
        }

        Rx.req(RxHttpManager.post(url.toString(), param),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        JSONObject result = JSON.parseObject(s);
                        if (result.getIntValue("status") != 200) {
                            throw new ApiException();
                        }
                        return "true";
                    }
                })
                .subscribe(ayResponseCB);
    }


    /**
     * 获取业务权限
     *
     * @param id             应用ID
     * @param tableId        表格ID
     * @param ayResponseCB   回调结果
     */
    public static void getInfoAccess(String id, String tableId, AyResponseCallback<List<InfoAccess>> ayResponseCB) {
        // The chain is built by hand instead of through Rx.req. The request and both map steps run
        // on IO schedulers, and only delivery to the callback switches to the Android main thread.
        RetrofitManager.create(InfoService.class)
                .getInfoAccess(id, tableId)
                .subscribeOn(Rx.createIOScheduler())
                .observeOn(Rx.createIOScheduler())
                .map(new Function<String, List<InfoAccess>>() {
                    @Override
                    public List<InfoAccess> apply(@NonNull String jsonResult) throws Exception {
                        AyResponse response = JSON.parseObject(jsonResult, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        JSONObject jsonObject = (JSONObject) response.result;
                        // Each key of result becomes one access entry. Keys that getAccessType
                        // does not know give "" and are dropped. Each kept key's value is parsed
                        // as a list of UserAccessBean, and the type holds the display label rather
                        // than the server key.
                        Set<String> keySet = jsonObject.keySet();
                        List<InfoAccess> infoAccessList = new ArrayList<>();
                        for (String access : keySet) {
                            String type = getAccessType(access);
                            if (TextUtils.isEmpty(type)) continue;
                            List<InfoAccess.UserAccessBean> userAccessBeans = JSON.parseArray(jsonObject.getString(access), InfoAccess.UserAccessBean.class);

                            InfoAccess infoAccess = new InfoAccess();
                            infoAccess.setType(type);
                            infoAccess.setUsers(userAccessBeans);

                            infoAccessList.add(infoAccess);
                        }

                        return infoAccessList;
                    }
                })
                // 排序
                .map(new Function<List<InfoAccess>, List<InfoAccess>>() {
                    @Override
                    public List<InfoAccess> apply(@NonNull List<InfoAccess> infoAccessList) throws Exception {
                        // Entries are ranked with getTypeByName: owner 0, read 1, write 2, delete
                        // 3, monitor 4. Monitor therefore sorts last even though getAccessType
                        // lists it third. Collections.sort is stable, so entries of equal rank
                        // keep their key-set order.
                        Collections.sort(infoAccessList, new Comparator<InfoAccess>() {
                            @Override
                            public int compare(InfoAccess first, InfoAccess second) {
                                // The two ranks are compared ascending by hand. Every rank lies
                                // between -1 and 4, so subtracting them could not overflow either
                                // way.
                                int order_1 = getTypeByName(first.getType());
                                int order_2 = getTypeByName(second.getType());
                                if (order_1 > order_2) return 1;
                                else if (order_1 == order_2) return 0;
                                else return -1;
                            }
                        });
                        return infoAccessList;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ayResponseCB);
    }

    // 类型
    private static String getAccessType(String access) {
        // Server access keys map to display labels, and getTypeByName reads those labels back for
        // sorting, so a label changed here must change there too. Unknown keys return "", which
        // getInfoAccess treats as "skip this entry".
        switch (access) {
            case "owner":
                return "所有者";
            case "read":
                return "查看";
            case "monitor":
                return "监控";
            case "write":
                return "修改";
            case "delete":
                return "删除";
            default:
                return "";
        }
    }

    private static int getTypeByName(String name) {
        // null becomes "" because a switch on a null String throws NullPointerException. Unmatched
        // names rank -1, which sorts ahead of the owner entry.
        if (name == null) {
            name = "";
        }
        switch (name) {
            case "所有者":
                return 0;
            case "查看":
                return 1;
            case "修改":
                return 2;
            case "删除":
                return 3;
            case "监控":
                return 4;
            default:
                return -1;
        }
    }


    /**
     * 删除业务提醒
     *
     * @param app_id       应用id
     * @param tableType    表格类型
     * @param tableId      表id
     * @param infoIds      业务id集合
     * @param ayResponseCB 回调
     */
    public static void deleteInfoRemind(String app_id, String tableType, String tableId,
                                        ArrayList<String> infoIds, AyResponseCallback<String> ayResponseCB) {
        // The list goes under recordId (singular), not recordIds as in the follow calls, and is
        // omitted when null or empty. The request is a DELETE to
        // api2/dataflow/remind/<tableType>/<tableId>. On success, result is written back to JSON
        // text for the callback.
        RequestParams requestParams = new RequestParams();
        if (infoIds != null && infoIds.size() > 0) {
            requestParams.add("recordId", infoIds);
        }
        requestParams.add("appId", app_id);
        StringBuffer sb = new StringBuffer();
        sb.append(RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("api2/dataflow/remind")
                .append("/" + tableType)
                .append("/" + tableId);
        Rx.req(RxHttpManager.delete(sb.toString(), requestParams),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {
                        AyResponse response = JSON.parseObject(result, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        return JSON.toJSONString(response.result);
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 获取业务分块信息
     *
     * @param appId        应用ID
     * @param tableId      表格ID
     * @param ayResponseCB 回调
     */
    public static void getInfoBlock(String appId, String tableId, AyResponseCallback<List<InfoBlock>> ayResponseCB) {
        // The fixed application "information" and version "0" are sent with the app and table ids.
        // The Observable overload below builds the same map, so both need to change together.
        Map<String, String> params = new HashMap<>();
        params.put("application", "information");
        params.put("version", "0");
        params.put("app_id", appId);
        params.put("table_id", tableId);
        Rx.req(RetrofitManager.create(InfoService.class).getInfoBlock(params),
                new Function<String, List<InfoBlock>>() {
                    @Override
                    public List<InfoBlock> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        // result is written to text and parsed again as an InfoBlock list. A
                        // non-200 status fails with no message.
                        return JSON.parseArray(JSON.toJSONString(response.result), InfoBlock.class);
                    }
                }).subscribe(ayResponseCB);
    }

    /**
     * Request and parsing match the callback overload, but the request goes through Rx.reqInBack
     * and the map is chained after it. The Observable is returned unsubscribed, leaving
     * subscription to the caller.
     */
    public static Observable<List<InfoBlock>> getInfoBlock(String appId, String tableId) {
        Map<String, String> params = new HashMap<>();
        params.put("application", "information");
        params.put("version", "0");
        params.put("app_id", appId);
        params.put("table_id", tableId);
        return Rx.reqInBack(RetrofitManager.create(InfoService.class).getInfoBlock(params))
                .map(new Function<String, List<InfoBlock>>() {
                    @Override
                    public List<InfoBlock> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        return JSON.parseArray(JSON.toJSONString(response.result), InfoBlock.class);
                    }
                });
    }


    /**
     * 获取记录历史
     *
     * @param appId        应用ID
     * @param tableId      表格ID
     * @param recordId     记录ID
     * @param ayResponseCB 回调
     */
    public static void getRecordHistory(String appId, String tableId, String recordId,
                                        AyResponseCallback<List<InfoHistory>> ayResponseCB) {
        // Only appId, tableId and recordId are passed. result becomes an InfoHistory list through
        // the same write-then-parse round trip, and a non-200 status fails with no message.
        Rx.req(RetrofitManager.create(InfoService.class).getRecordHistory(appId, tableId, recordId),
                new Function<String, List<InfoHistory>>() {
                    @Override
                    public List<InfoHistory> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        return JSON.parseArray(JSON.toJSONString(response.result), InfoHistory.class);
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 子表批量生成
     *
     * @param tableId         子表ID
     * @param datasourceTable 数据源表
     * @param count           生成条数
     * @param appType         应用类型
     * @param appId           应用ID
     * @param instanceId      实例ID
     * @param nodeId          节点ID
     * @param masterRecordId  主记录ID
     * @param masterTableId   主表ID
     * @param content         主表字段
     * @param ayResponseCB    回调
     */
    public static void batchGeneration(String tableId, String datasourceTable, String count, String appType,
                                       String appId, String instanceId, String nodeId, String masterRecordId,
                                       String masterTableId, List<Field> content, AyResponseCallback<Integer> ayResponseCB) {
        // Unlike importSlaves, the nodeId key is left out entirely when empty, and count is
        // forwarded as the caller's string. master_map keys are built the same way as in
        // importSlaves: trimmed value per schema id, "" when missing.
        Map<String, String> params = new HashMap<>();
        params.put("tableId", tableId);
        params.put("datasourceTable", datasourceTable);
        params.put("count", count);
        params.put("appType", appType);
        params.put("appId", appId);
        params.put("instanceId", instanceId);
        if (!TextUtils.isEmpty(nodeId)) {
            params.put("nodeId", nodeId);
        }
        params.put("masterRecordId", masterRecordId);
        params.put("masterTableId", masterTableId);
        if (content != null && content.size() > 0) {
            for (Field field : content) {
                String masterValue = "";
                Value value = field.getValue();
                if (value != null && !TextUtils.isEmpty(value.getValue())) {
                    masterValue = value.getValue().trim();
                }
                params.put("master_map[" + field.getSchema().getId() + "]", masterValue);
            }
        }
        Rx.req(RetrofitManager.create(InfoService.class).batchGeneration(params),
                new Function<String, Integer>() {
                    @Override
                    public Integer apply(@NonNull String s) throws Exception {
                        // Success delivers the constant 1; nothing else from the reply is used.
                        if (JSON.parseObject(s, AyResponse.class).status != 200) {
                            throw new ApiException();
                        }
                        return 1;
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 获取业务提醒
     *
     * @param id           请求参数
     * @param ayResponseCB 回调
     */
    public static void getInfoRemind(String id, AyResponseCallback<String> ayResponseCB) {
        // The single id is passed to the service as it is, and on 200 result comes back as raw
        // JSON text.
        Rx.req(RetrofitManager.create(InfoService.class).getInfoRemind(id), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") != 200) {
                    throw new ApiException();
                }
                return json.getString("result");
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 获取父级数据源
     *
     * @param masterTableId  主表ID
     * @param masterRecordId 主记录ID
     * @param tableIds       表格ID集合
     * @param ayResponseCB   回调
     */
    public static void getParentDataSource(String masterTableId, String masterRecordId, ArrayList<String> tableIds,
                                           AyResponseCallback<List<Map<String, String>>> ayResponseCB) {
        // The tableIds list is sent under the key tableId, and the request is a GET to
        // api/datacenter/datasource.
        RequestParams params = new RequestParams();
        params.add("masterTableId", masterTableId);
        params.add("masterRecordId", masterRecordId);
        params.add("tableId", tableIds);
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/datacenter/datasource", params),
                new Function<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        // The result object is flattened into one {key, value} map per property.
                        // {"t1":"a","t2":"b"} gives [{key:t1,value:a},{key:t2,value:b}]. A missing
                        // result, or one that is not an object, gives an empty list rather than an
                        // error. Order follows the JSONObject key set.
                        List<Map<String, String>> dataSources = new ArrayList<>();
                        if (response.result != null && response.result instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) response.result;
                            for (String key : jsonObject.keySet()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("key", key);
                                map.put("value", jsonObject.getString(key));
                                dataSources.add(map);
                            }
                        }
                        return dataSources;
                    }
                }).subscribe(ayResponseCB);
    }

    /**
     * Parameters, endpoint and flattening are the same as in the callback overload. The request
     * goes through Rx.reqInBack and the Observable is returned unsubscribed.
     */
    public static Observable<List<Map<String, String>>> getParentDataSource(String masterTableId, String masterRecordId,
                                                                            ArrayList<String> tableIds) {
        RequestParams params = new RequestParams();
        params.add("masterTableId", masterTableId);
        params.add("masterRecordId", masterRecordId);
        params.add("tableId", tableIds);
        return Rx.reqInBack(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/datacenter/datasource", params))
                .map(new Function<String, List<Map<String, String>>>() {
                    @Override
                    public List<Map<String, String>> apply(@NonNull String s) throws Exception {
                        AyResponse response = JSON.parseObject(s, AyResponse.class);
                        if (response.status != 200) {
                            throw new ApiException();
                        }
                        List<Map<String, String>> dataSources = new ArrayList<>();
                        if (response.result != null && response.result instanceof JSONObject) {
                            JSONObject jsonObject = (JSONObject) response.result;
                            for (String key : jsonObject.keySet()) {
                                Map<String, String> map = new HashMap<>();
                                map.put("key", key);
                                map.put("value", jsonObject.getString(key));
                                dataSources.add(map);
                            }
                        }
                        return dataSources;
                    }
                });
    }


    /**
     * 获取子应用流程数据
     *
     * @param masterTableId  主表ID
     * @param start          起始页
     * @param perPage        每页显示个数
     * @param subTableIds    子表ID集合
     * @param masterRecordId 主记录ID
     * @param appId          应用ID
     * @param masterModule   主模块
     * @param masterAppId    主应用ID
     * @param searchText     搜索内容
     * @param ayResponseCB   回调
     */
    public static void getForSubApp(String masterTableId, String start, String perPage, ArrayList<String> subTableIds,
                                    String masterRecordId, String appId, String masterModule, String masterAppId,
                                    String searchText, AyResponseCallback<Object[]> ayResponseCB) {
        // subTableIds is sent as a list under params[subTableIds]. The master module and master
        // app identify the parent record together with masterTableId and masterRecordId.
        RequestParams params = new RequestParams();
        params.add("params[masterTableId]", masterTableId);
        params.add("params[masterRecordId]", masterRecordId);
        params.add("params[subTableIds]", subTableIds);
        params.add("params[paging][perPage]", perPage);
        params.add("params[paging][start]", start);
        params.add("params[appId]", appId);
        params.add("params[masterModule]", masterModule);
        params.add("params[masterAppId]", masterAppId);
        // Search text is filtered through filterSpecialChar and sent only when non-empty.
        if (!TextUtils.isEmpty(searchText)) {
            params.add("params[searchText]", FieldFilterUtil.filterSpecialChar(searchText));
        }
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/data/workflow/getinstance/subapp", params),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String s) throws Exception {
                        JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (result.getIntValue("status") != 200) {
                            throw new ApiException();
                        }
                        // The callback gets {count, List<FlowData>}, with the rows parsed from
                        // result.jobs rather than result.data.
                        JSONObject jsonObject = result.getJSONObject("result");
                        return new Object[]{jsonObject.getIntValue("count"),
                                JSON.parseArray(jsonObject.getString("jobs"), FlowData.class)};
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 获取详情打印信息
     *
     * @param appId        应用ID
     * @param tableId      表格ID
     * @param recordId     记录ID
     * @param ayResponseCB 回调
     */
    public static void dFDetailPrint(String appId, String tableId, String recordId, AyResponseCallback<Print> ayResponseCB) {
        Rx.req(RetrofitManager.create(InfoService.class).dFDetailPrint(appId, tableId, recordId), new Function<String, Print>() {
            @Override
            public Print apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                // Here success means status 1200, not 200, and the payload sits under data rather
                // than result. Anything else fails with an empty message.
                if (json.getIntValue("status") != 1200) {
                    throw new ApiException("");
                }
                return json.getObject("data", Print.class);
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 业务列表执行业务按钮
     *
     * @param appId           应用ID
     * @param table_id        表格ID
     * @param btnId           按钮ID
     * @param infoIds         记录ID集合
     * @param ayResponseCB
     */
    public static void infoBusinessButton(String appId, String table_id, String btnId, ArrayList<String> infoIds, AyResponseCallback<String> ayResponseCB) {
        // The record id list and button id are sent in a PUT to
        // api/information/data/replace/<appId>/<table_id>. On 200, result goes back as raw text.
        RequestParams param = new RequestParams();
        param.add("params[recordId]",infoIds);
        param.add("params[btnId]", btnId);
        StringBuffer sb = new StringBuffer();
        sb.append(RetrofitManager.getRetrofitBuilder().getBaseUrl())
                .append("api/information/data/replace")
                .append("/" + appId)
                .append("/" + table_id);
        Rx.req(RxHttpManager.put(sb.toString(), param),
                new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String result) throws Exception {
                        JSONObject json = JSON.parseObject(result);
                        int status = json.getIntValue("status");
                        String data = json.getString("result");
                        if (status == 200) {
                            return data;
                        } else {
                            throw new ApiException();
                        }
                    }
                }).subscribe(ayResponseCB);
    }


    /**
     * 删除标签
     *
     * @param labelId      标签ID
     * @param ayResponseCB 回调
     */
    public static void deleteInfoLabel(String labelId, AyResponseCallback<String> ayResponseCB) {
        // Only the label id reaches the service. Failure carries the server msg, or "" when it is
        // absent.
        Rx.req(RetrofitManager.create(InfoService.class).deleteInfoLabel(labelId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") == 200)
                    return "";
                String msg = json.getString("msg");
                throw new ApiException(msg == null ? "" : msg);
            }
        }).subscribe(ayResponseCB);
    }

    /**
     * 标签重命名
     *
     * @param module       模块(information)
     * @param id           应用ID
     * @param labelId      标签id
     * @param name         标签名称
     * @param ayResponseCB 回调
     */
    public static void renameInfoLabel(String module, String id, String labelId, String name, AyResponseCallback<String> ayResponseCB) {
        // Only labelId and params[name] are in the body; module and app id are passed to the
        // service method separately. On 200, result goes back as raw text.
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("params[name]", name);
        Rx.req(RetrofitManager.create(InfoService.class).renameInfoLabel(module, id, params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                int status = json.getIntValue("status");
                String data = json.getString("result");
                if (status == 200) {
                    return data;
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 新增标签
     *
     * @param module         模块(information)
     * @param id             应用ID
     * @param params         params
     * @param labelId        标签id
     * @param ayResponseCB   回调
     */
    public static void addInfoLabel(String module, String id, String params, String labelId, AyResponseCallback<InfoLabel> ayResponseCB) {
        // This reuses the renameInfoLabel service call and differs only in the body. labelId is
        // added only when non-empty, and params is one pre-built string under "params". result is
        // parsed as InfoLabel before the status test, but it is delivered only on 200.
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(labelId))
            map.put("labelId", labelId);
        map.put("params", params);
        Rx.req(RetrofitManager.create(InfoService.class).renameInfoLabel(module, id, map), new Function<String, InfoLabel>() {
            @Override
            public InfoLabel apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                int status = json.getIntValue("status");
                InfoLabel data = json.getObject("result", InfoLabel.class);
                if (status == 200) {
                    return data;
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(ayResponseCB);
    }

    /**
     * 设置默认标签
     *
     * @param module       模块（information）
     * @param appId        应用ID
     * @param labelId      标签ID
     * @param value        1(设为默认)、0(取消默认)
     * @param ayResponseCB 回调
     */
    public static void setDefaultLabel(String module, String appId, String labelId, String value, AyResponseCallback<String> ayResponseCB) {
        // The service method used here is named setDefaultCustomFilter. It receives labelId, the
        // default flag, module and appId in one map, and failure carries msg or "".
        Map<String, String> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("default", value);
        params.put("module", module);
        params.put("appId", appId);
        Rx.req(RetrofitManager.create(InfoService.class).setDefaultCustomFilter(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") == 200) {
                    return "";
                }
                String msg = json.getString("msg");
                throw new ApiException(msg == null ? "" : msg);

            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 看板视图
     *
     * @param module       模块（information）
     * @param appId        应用ID
     * @param tableId      表格ID
     * @param ayResponseCB 回调
     */
    public static void getBoards(String module, String appId, String tableId, AyResponseCallback<Object[]> ayResponseCB) {
        Rx.req(RetrofitManager.create(InfoService.class).getBoards(module, appId, tableId), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String result) throws Exception {
                JSONObject json = JSONObject.parseObject(result);
                if (json.getIntValue("status") != 200) {
                    throw new ApiException();
                }

                // Before anything is returned, the board card fields parsed from laneField are
                // stored in CardConfigureCache. getObjects reads that list when
                // getInfoDataForBoard loads records, so this call shapes the card values of later
                // board loads.
                JSONObject jsonResult = json.getJSONObject("result");
                List<CardFieldSelectBean> allFields = CardUtil.parseCardBoard(jsonResult.getJSONObject("laneField"));
                CardConfigureCache.getInstance().setBoardFieldList(allFields);

                // Lanes parse into BoardViewBean. A missing lane member gives null, which is
                // replaced by an empty list, so index 1 is never null. Index 0 is laneCount.
                List<BoardViewBean> data = JSON.parseArray(jsonResult.getString("lane"), BoardViewBean.class);
                if (data == null) {
                    data = new ArrayList<>();
                }

                return new Object[]{jsonResult.getIntValue("laneCount"), data};
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 判断应用是否存在关键字段
     *
     * @param appId        应用ID
     * @param table_id     表格ID
     * @param ayResponseCB 回调
     */
    public static void isHasBoards(String appId, String table_id, AyResponseCallback<String[]> ayResponseCB) {
        Rx.req(RetrofitManager.create(InfoService.class).isHasBoards(appId, table_id), new Function<String, String[]>() {
            @Override
            public String[] apply(@NonNull String result) throws Exception {
                // The callback gets {board, calendar} read as strings from result. A non-200
                // status throws a bare ApiException.
                JSONObject json = JSON.parseObject(result);
                int status = json.getIntValue("status");
                JSONObject data = json.getJSONObject("result");
                String[] array = new String[2];
                array[0] = data.getString("board");
                array[1] = data.getString("calendar");
                if (status != 200) {
                    throw new ApiException();
                }
                return array;
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * 获取看板视图数据
     *
     * @param perPage           每页显示个数
     * @param start             起始页数
     * @param tableId           表格ID
     * @param labelId           标签ID
     * @param appId             应用ID
     * @param inforSort         排序条件
     * @param boardViewBeanCB   看板条件
     * @param ayResponseCB      回调
     */
    public static void getInfoDataForBoard(String perPage, String start,
                                           final String tableId, String labelId, final String appId,
                                           InfoSort inforSort, String boardViewBeanCB,
                                           AyResponseCallback<Object[]> ayResponseCB) {
        // The query is the same as getInfoData plus params[bViewCondition], the board condition
        // string. Parsing uses type "board", so getObjects reads the board field selection cached
        // by getBoards.
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", start);
        params.put("params[tableId]", tableId);
        params.put("params[labelId]", labelId);
        params.put("params[appId]", appId);
        if (inforSort != null) {
            params.put("params[order][field][table]", inforSort.getRule().getTable());
            params.put("params[order][field][field]", inforSort.getRule().getField());
            params.put("params[order][field][title]", inforSort.getRule().getTitle());
            params.put("params[order][type]", inforSort.getType());
        }
        params.put("params[bViewCondition]", boardViewBeanCB);
        Rx.req(RetrofitManager.create(InfoService.class).getInfoData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String json) throws Exception {
                JSONObject jsonObject = JSONObject.parseObject(json.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) {
                    throw new ApiException();
                }

                return getObjects(jsonObject, tableId, appId, "board");
            }
        }).subscribe(ayResponseCB);
    }


    /**
     * start is fixed at "0" and the Observable comes back unsubscribed. Keys and parsing otherwise
     * match the callback overload above.
     */
    public static Observable<Object[]> getInfoDataForBoard(String perPage, final String tableId,
                                                           String labelId, final String appId,
                                                           InfoSort inforSort,
                                                           String boardViewBeanCB) {
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", "0");
        params.put("params[tableId]", tableId);
        params.put("params[labelId]", labelId);
        params.put("params[appId]", appId);
        if (inforSort != null) {
            params.put("params[order][field][table]", inforSort.getRule().getTable());
            params.put("params[order][field][field]", inforSort.getRule().getField());
            params.put("params[order][field][title]", inforSort.getRule().getTitle());
            params.put("params[order][type]", inforSort.getType());
        }
        params.put("params[bViewCondition]", boardViewBeanCB);
        return Rx.req(RetrofitManager.create(InfoService.class).getInfoData(params),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String s) throws Exception {
                        JSONObject result = JSON.parseObject(s.replaceAll(":null", ":\"\""));
                        if (result.getIntValue("status") == 200) {
                            return getObjects(result, tableId, appId, "board");
                        } else {
                            throw new ApiException();
                        }
                    }
                });
    }


    /**
     * Turns a 200 list reply into {count, List<InfoData>, null}. Rows are read twice, as InfoData
     * beans and as raw JSONObjects, and paired by index, so both views must keep the same length
     * and order. type picks the cached card field list: list, board or calendar; any other value
     * yields no card values.
     */
    @android.support.annotation.NonNull
    private static Object[] getObjects(JSONObject jsonObject, String tableId, String appId, String type) {
        JSONObject jsonObject_result = jsonObject.getJSONObject("result");
        JSONArray jsonArray = jsonObject_result.getJSONArray("data");
        // linked holds record ids, and it is iterated for every row, so the reply must include it.
        // A row whose id appears in it gets access_linked set to true.
        List<String> linked = JSON.parseArray(jsonObject_result.getString("linked"), String.class);
        List<InfoData> infoData = JSON.parseArray(JSON.toJSONString(jsonArray), InfoData.class);
        int size = jsonArray.size();
        // 特殊字段获取
        for (int i = 0; i < size; i++) {
            InfoData infoData_item = infoData.get(i);
            JSONObject jsonObject_item = jsonArray.getJSONObject(i);
            JSONObject redLightColor = jsonObject_item.getJSONObject("field_color");

            // The scan stops at the first match, so duplicates in linked change nothing.
            for (String link : linked) {
                if (link.equals(infoData_item.getId())) {
                    infoData_item.setAccess_linked(true);
                    break;
                }
            }
            // The follow operation is set from the row's is_watch value, applied to the row's
            // operate object.
            InfoOperateUtil.setFollowOperate(infoData_item.getOperate(), infoData_item.getIs_watch());
            // field_color keys are split on "_" and the second part becomes the map key. "f_12_x"
            // stores its colour under "12". A key without "_" throws
            // ArrayIndexOutOfBoundsException, which is caught, so only that key is skipped.
            if(redLightColor!=null){
                Map<String, String> durationMap = new HashMap<>();
                Set<String> keySet = redLightColor.keySet();
                for(String key : keySet){
                    try{
                        String value = redLightColor.getString(key);
                        String[] strKey = key.split("_");
                        durationMap.put(strKey[1], value);
                    }catch (Exception e){
                        //ignore
                    }
                }
                infoData_item.setFile_colormap(durationMap);
            }


            // A new list is made for each row so card values are never shared between rows. The
            // cached selection list itself is only read.
            List<FieldValue> fields = new ArrayList<>();
            List<CardFieldSelectBean> allFields = new ArrayList<>();
            // 卡片视图取出卡片内容
            if ("list".equals(type)) {
                allFields = CardConfigureCache.getInstance().getListFieldList();
            } else if("board".equals(type)) {
                allFields = CardConfigureCache.getInstance().getBoardFieldList();
            }else if("calendar".equals(type)){
                allFields = CardConfigureCache.getInstance().getCalendarFieldList();
            }

            for (CardFieldSelectBean select : allFields) {
                FieldValue field;
                // Each selected field's raw value is read from the row by field name, paired with
                // the selection's display property.
                field = new FieldValue(select.getField(), jsonObject_item.getString(select.getField()), select.getProperty());
                // The schema is looked up under "<field>_<tableId>". The field's type is set only
                // when both the schema and its type are non-null; otherwise FieldValue keeps its
                // constructor default.
                Schema schema = FlowCache.getInstance().getSchema(select.getField() + "_" + tableId);
                if (schema != null && schema.getType() != null) {
                    field.setType(schema.getType());
                }
                fields.add(field);
            }

            infoData_item.setFieldValueList(fields);

            // 操作权限
            List<Field> extra = InfoDataUtils.getFields(jsonObject_item, tableId);

            // The node carries the row's fields from InfoDataUtils.getFields. appId is stored as
            // workflow_id and tableId as node_id, and is_current_node is always false for list
            // rows.
            InfoNode infoNode = new InfoNode();
            infoNode.fields = extra;
            infoNode.is_current_node = false;
            infoNode.workflow_id = appId;
            infoNode.node_id = tableId;
            infoData_item.setInfoNode(infoNode);
        }

        // The third slot is always null. Callers read the count at index 0 and the bean list at
        // index 1.
        return new Object[]{jsonObject_result.getIntValue("count"), infoData, null};
    }

    /**
     * 获取卡片设置信息
     *
     * @param module     模块(information)
     * @param appId      应用ID
     * @param ayResponseCallback 回调
     */
    public static void getCardConfigure(String module, String appId, AyResponseCallback<String> ayResponseCallback) {
        // result goes back as raw text on 200. Otherwise the exception carries msg, or "" when
        // absent.
        Rx.req(RetrofitManager.create(InfoService.class).getCardConfigure(module, appId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                int status = json.getIntValue("status");
                String data = json.getString("result");
                if (status != 200) {
                    String msg = json.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                return data;
            }
        }).subscribe(ayResponseCallback);
    }


    /**
     * 保存卡片设置信息
     *
     * @param module             模块(information)
     * @param appId              应用ID
     * @param app_config         配置字段
     * @param ayResponseCallback 回调
     */
    public static void saveCardConfigure(String module, String appId, String app_config, AyResponseCallback<String> ayResponseCallback) {
        // The configuration string is posted as app_config beside module and appId, and on 200
        // result is returned as text.
        Map<String, String> params = new HashMap<>();
        params.put("module",module);
        params.put("appId",appId);
        params.put("app_config",app_config);
        Rx.req(RetrofitManager.create(InfoService.class).saveCardConfigure(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") != 200) {
                    String msg = json.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                return json.getString("result");
            }
        }).subscribe(ayResponseCallback);
    }


    /**
     * 重置卡片设置信息
     *
     * @param module             模块(information)
     * @param appId              应用ID
     * @param app_config         配置字段数组(空数组表示重置)
     * @param ayResponseCallback 回调
     */
    public static void resetCardConfigure(String module, String appId, String app_config, AyResponseCallback<String> ayResponseCallback) {
        // module, appId and the configuration string go straight to the service method. Failure
        // carries msg or "".
        Rx.req(RetrofitManager.create(InfoService.class).resetCardConfigure(module, appId, app_config), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") != 200) {
                    String msg = json.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                return json.getString("result");
            }
        }).subscribe(ayResponseCallback);
    }


    /**
     * 获取日历视图
     *
     * @param module
     * @param appId
     * @param tableId
     * @param ayResponseCallback
     */
    public static void getCalendar(String module, String appId, String tableId, AyResponseCallback<String> ayResponseCallback) {
        Rx.req(RetrofitManager.create(InfoService.class).getCalendar(module, appId, tableId), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSONObject.parseObject(result);
                int status = json.getIntValue("status");
                // The calendar card fields are parsed from the whole result object and stored in
                // CardConfigureCache, where getObjects reads them for getInfoDataForCalendar. The
                // callback receives result.count as a string.
                JSONObject jsonResult = json.getJSONObject("result");

                String count =  jsonResult.getString("count");
                List<CardFieldSelectBean> allFields = CardUtil.parseCardCalendar(jsonResult);
                CardConfigureCache.getInstance().setCalendarFieldList(allFields);

                if (status != 200){
                    throw new ApiException();
                }
                return count;
            }
        }).subscribe(ayResponseCallback);
    }

    /**
     * 获取日历视图数据
     *
     * @param perPage        每页显示个数
     * @param start          起始页数
     * @param tableId        表格ID
     * @param labelId        标签ID
     * @param appId          应用ID
     * @param inforSort      排序条件
     * @param calendarDate   日历日期
     * @param ayResponseCallback 回调
     */
    public static void getInfoDataForCalendar(String perPage, String start, String tableId, String labelId, String appId, InfoSort inforSort, String calendarDate, AyResponseCallback<Object[]> ayResponseCallback){
        // The query is the same as getInfoData plus params[calendarDate], and parsing uses type
        // "calendar" so the cached calendar field selection applies.
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", start);
        params.put("params[tableId]", tableId);
        params.put("params[labelId]", labelId);
        params.put("params[appId]", appId);
        if (inforSort != null) {
            params.put("params[order][field][table]", inforSort.getRule().getTable());
            params.put("params[order][field][field]", inforSort.getRule().getField());
            params.put("params[order][field][title]", inforSort.getRule().getTitle());
            params.put("params[order][type]", inforSort.getType());
        }
        params.put("params[calendarDate]", calendarDate);
        Rx.req(RetrofitManager.create(InfoService.class).getInfoData(params), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String json) throws Exception {
                JSONObject jsonObject = JSONObject.parseObject(json.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) {
                    throw new ApiException();
                }

                return getObjects(jsonObject, tableId, appId, "calendar");
            }
        }).subscribe(ayResponseCallback);
    }

    /**
     * 获取日历视图标记
     *
     * @param perPage        每页显示个数
     * @param start          起始页数
     * @param tableId        表格ID
     * @param labelId        标签ID
     * @param appId          应用ID
     * @param inforSort      排序条件
     * @param calendarMonth   日历月份
     * @param ayResponseCallback 回调
     */
    public static void getDFCalendarMarker(String perPage, String start, String tableId, String labelId, String appId, InfoSort inforSort, String calendarMonth, AyResponseCallback<Map<String, Integer>> ayResponseCallback){
        // This uses its own marker service method with params[calendarMonth] instead of a date,
        // but otherwise sends the same paging, label and sort keys.
        Map<String, String> params = new HashMap<>();
        params.put("params[paging][perPage]", perPage);
        params.put("params[paging][start]", start);
        params.put("params[tableId]", tableId);
        params.put("params[labelId]", labelId);
        params.put("params[appId]", appId);
        if (inforSort != null) {
            params.put("params[order][field][table]", inforSort.getRule().getTable());
            params.put("params[order][field][field]", inforSort.getRule().getField());
            params.put("params[order][field][title]", inforSort.getRule().getTitle());
            params.put("params[order][type]", inforSort.getType());
        }
        params.put("params[calendarMonth]", calendarMonth);
        Rx.req(RetrofitManager.create(InfoService.class).getDFCalendarMarker(params), new Function<String, Map<String, Integer>>() {
            @Override
            public Map<String, Integer> apply(@NonNull String json) throws Exception {
                JSONObject jsonObject = JSONObject.parseObject(json.replaceAll(":null", ":\"\""));
                if (jsonObject.getIntValue("status") != 200) {
                    throw new ApiException();
                }

                // The result text is parsed into a plain Map. No entry is converted, so the values
                // keep whatever types fastjson assigns, even though the method declares Integer
                // values.
                String calendarMarker = jsonObject.getString("result");
                return JSON.parseObject(calendarMarker, Map.class);
            }
        }).subscribe(ayResponseCallback);
    }

    /**
     * module, appId and value go straight to the service method. On 200 result comes back as text;
     * otherwise msg or "" is carried.
     */
    public static void saveDefaultView(String module, String appId, String value,  AyResponseCallback<String> ayResponseCallback){
        Rx.req(RetrofitManager.create(InfoService.class).saveDefaultView(module, appId, value), new Function<String, String>() {
            @Override
            public String apply(@NonNull String result) throws Exception {
                JSONObject json = JSON.parseObject(result);
                if (json.getIntValue("status") != 200) {
                    String msg = json.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                return json.getString("result");
            }
        }).subscribe(ayResponseCallback);
    }





    /**
     * tableId and the fieldIds list go as they are. Each non-system field's value is added under
     * fieldValues[<schema id>] through addParamValue, and the request is a POST to
     * api2/datacenter/identifier.
     */
    public static void getIdentifier(String tableId, List<String> fieldIds, List<Field> fields, AyResponseCallback<Map<String, String>> cb) {
        RequestParams param = new RequestParams();
        param.add("tableId", tableId);
        param.add("fieldIds", fieldIds);

        int size = fields.size();
        for (int i = 0; i < size; i++) {
            Field field = fields.get(i);
            if ("system".equals(field.getSchema().getType())) {
                continue;
            }
            ParamUtil.addParamValue(param, "fieldValues[" + field.getSchema().getId() + "]", field.getValue().getValue());
        }


        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/datacenter/identifier", param), new Function<String, Map<String, String>>() {
            @Override
            public Map<String, String> apply(@NonNull String s) throws Exception {
                JSONObject result = JSON.parseObject(s);
                if (result.getIntValue("status") != 200) {
                    String msg = result.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                // result is flattened into a map of string values. Any exception while reading it,
                // such as a missing result object, is swallowed, and whatever entries were
                // collected are delivered, possibly none.
                Map<String, String> data = new HashMap<>();
                try {
                    JSONObject jsonObject = result.getJSONObject("result");
                    if (jsonObject.size() > 0) {
                        Set<String> keySet = jsonObject.keySet();
                        for (String key : keySet) {
                            data.put(key, jsonObject.getString(key));
                        }
                    }
                } catch (Exception e) {

                }
                return data;
            }
        }).subscribe(cb);
    }


    /**
     * A validation request with command "validate" and one data[<key>] entry per map entry, sent
     * as a GET to api/datacenter/data/<tableId>/<id>.
     */
    public static void checkIdentifier(String tableId, String id, Map<String, String> field_values, AyResponseCallback<List<String>> cb) {
        RequestParams param = new RequestParams();

        param.add("command", "validate");
        for (String key : field_values.keySet()) {
            param.add("data[" + key + "]", field_values.get(key));
        }

        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/datacenter/data/" + tableId + "/" + id, param),

                new Function<String, List<String>>() {
                    @Override
                    public List<String> apply(@NonNull String s) throws Exception {
                        JSONObject result = JSON.parseObject(s);
                        int status = result.getIntValue("status");
                        // 200 means no conflict and gives an empty list. 500 reads
                        // msg.WRANING_IDENTIFIER_REPEAT.fields as the names of repeating fields,
                        // with null mapped to an empty list. Any other status fails with msg or
                        // "".
                        if (status == 200) {
                            return new ArrayList<String>();
                        } else if (status == 500) {
                            JSONObject msg = result.getJSONObject("msg");
                            JSONObject repeat_data = msg.getJSONObject("WRANING_IDENTIFIER_REPEAT");
                            String fields_str = repeat_data.getString("fields");
                            List<String> fields = JSON.parseArray(fields_str, String.class);
                            return fields == null ? new ArrayList<String>() : fields;
                        } else {
                            String msgStr = result.getString("msg");
                            throw new ApiException(msgStr == null ? "" : msgStr);
                        }
                    }
                }).subscribe(cb);
    }


    /**
     * handlerId is sent as receiver and the record list as records, in a POST to
     * api2/dataflow/transfer/<type>. Success gives "", failure carries msg or "".
     */
    public static void transferInfoData(String appId, String type, String handlerId, ArrayList<String> recordIdArray, AyResponseCallback<String> ayResponseCB) {
        RequestParams param = new RequestParams();
        param.add("appId", appId);
        param.add("receiver", handlerId);
        param.add("records", recordIdArray);
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/dataflow/transfer/" + type, param)
                , new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(s);
                        if (jsonObject.getIntValue("status") == 200)
                            return "";
                        String msg = jsonObject.getString("msg");
                        throw new ApiException(msg == null ? "" : msg);
                    }
                }).subscribe(ayResponseCB);
    }


    // 关联业务
    public static void getAssociatedData(String app_id, String table_id, String record_id, AyResponseCallback<List<AssociatedData>> cb) {
        // result is parsed into an AssociatedData list before the status test, but the list is
        // delivered only on 200. Any other status fails with no message.
        Rx.req(RetrofitManager.create(InfoService.class).getAssociatedData(app_id, table_id, record_id),
                new Function<String, List<AssociatedData>>() {
                    @Override
                    public List<AssociatedData> apply(@NonNull String jsonResult) throws Exception {
                        JSONObject json = JSON.parseObject(jsonResult);
                        int status = json.getIntValue("status");
                        List<AssociatedData> result = JSON.parseArray(json.getString("result"), AssociatedData.class);
                        if (status == 200) {
                            return result;
                        } else {
                            throw new ApiException();
                        }

                    }
                }).subscribe(cb);
    }


    /**
     * 未关联的数据列表
     *
     * @param module        模块
     * @param appId         应用ID
     * @param recordId      记录ID
     * @param instanceId    流程实例ID
     * @param rAppId        关联应用ID
     * @param search        搜索内容
     * @param start         起始页
     * @param count         每页显示的个数
     */
    public static Observable<Object[]> getUnbindAssociateAppData(String module, String appId, String recordId,
                                                                 String instanceId, String rAppId, String search, int start, int count) {
        // This request asks for type "data" with an empty filter "[]". Paging is a JSON text
        // object holding start and perPage, so start 0 with count 20 serialises both numbers into
        // one string.
        Map<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("appId", appId);
        params.put("recordId", recordId);
        params.put("instanceId", instanceId);
        params.put("rAppId", rAppId);
        params.put("search", search);
        params.put("filter", "[]");
        params.put("type", "data");
        Map<String, Integer> paging = new HashMap<>();
        paging.put("start", start);
        paging.put("perPage", count);
        params.put("paging", JSON.toJSONString(paging));

        return Rx.reqInBack(RetrofitManager.create(InfoService.class).getAssociateAppData(params))
                .map(new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String json) throws Exception {
                        // Success is the boolean success member, not status, and the text is
                        // parsed again to reach data. The array is {items, count}, the reverse of
                        // the order getBindAssociateAppData uses.
                        if (!JSON.parseObject(json).getBoolean("success")) {
                            throw new ApiException();
                        }
                        JSONObject dataObj = JSON.parseObject(json).getJSONObject("data");
                        List<InfoAssociateChooseData> items = new ArrayList<>();
                        JSONArray array = dataObj.getJSONArray("data");
                        int arrayLength = array.size();
                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject item = array.getJSONObject(i);
                            Set<String> keys = item.keySet();
                            // Every member of a row is kept as a string in the value map, and the
                            // row id is taken from that map's "id" entry, so a row without it has
                            // a null id.
                            Map<String, String> map = new HashMap<String, String>();
                            for (String key : keys) {
                                map.put(key, item.getString(key));
                            }
                            InfoAssociateChooseData data = new InfoAssociateChooseData();
                            data.setValueMap(map);
                            data.setId(map.get("id"));
                            items.add(data);
                        }
                        return new Object[]{items, dataObj.getIntValue("count")};
                    }
                });
    }


    /**
     * 绑定关联应用数据
     * @param module
     * @param appId
     * @param recordId
     * @param instanceId
     * @param rAppId
     * @param rRecordIds
     * @param ayResponseCB
     */
    public static void bindAssociateAppData(String module, String appId, String recordId, String instanceId, String rAppId,
                                            List<String> rRecordIds, AyResponseCallback<Boolean> ayResponseCB) {
        // module and appId appear only in the path. The check has two levels: status must be 200,
        // and then result must be true. A false result fails with the error member as the message.
        RequestParams params = new RequestParams();
        params.add("recordId", recordId);
        params.add("instanceId", instanceId);
        params.add("rAppId", rAppId);
        params.add("rRecordIds", rRecordIds);


        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/app/link/" + module + "/" + appId, params),
                new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(@NonNull String s) throws Exception {
                        JSONObject json = JSON.parseObject(s);
                        if (json.getIntValue("status") != 200) {
                            throw new ApiException();
                        }
                        if (!json.getBooleanValue("result")) {
                            throw new ApiException(json.getString("error"));
                        }
                        return true;
                    }
                })
                .subscribe(ayResponseCB);
    }


    /**
     * Same parameters as getUnbindAssociateAppData except type "relation". The returned rows are
     * already linked ones, each with its own permission.
     */
    public static Observable<Object[]> getBindAssociateAppData(String module, String appId, String recordId,
                                                               String instanceId, String rAppId, String search, int start, int count) {
        Map<String, String> params = new HashMap<>();
        params.put("module", module);
        params.put("appId", appId);
        params.put("recordId", recordId);
        params.put("instanceId", instanceId);
        params.put("rAppId", rAppId);
        params.put("filter", "[]");
        params.put("type", "relation");
        params.put("search", search);
        Map<String, Integer> paging = new HashMap<>();
        paging.put("start", start);
        paging.put("perPage", count);
        params.put("paging", JSON.toJSONString(paging));

        return Rx.reqInBack(RetrofitManager.create(InfoService.class).getAssociateAppData(params))
                .map(new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(@NonNull String s) throws Exception {
                        if (!JSON.parseObject(s).getBoolean("success")) {
                            throw new ApiException();
                        }
                        JSONObject json = JSON.parseObject(s);
                        JSONArray dataArray = json.getJSONObject("data").getJSONArray("data");
                        JSONArray access = json.getJSONObject("data").getJSONArray("access");
                        List<SlaveItem> items = new ArrayList<>();
                        int arrayLength = dataArray.size();
                        for (int i = 0; i < arrayLength; i++) {
                            JSONObject item = dataArray.getJSONObject(i);
                            SlaveItem data = new SlaveItem();
                            data.associateChooseData = InfoDataUtils.createInfoAssociateChooseData(item);
                            data.id = data.associateChooseData.getId();
                            // access is read at the same index as data, so the server must return
                            // one permission object per row in the same order.
                            data.slaveItemPermission = InfoDataUtils.createInfoAssociatePermission(access.getJSONObject(i));
                            items.add(data);
                        }
                        // The array is {count, items}, count first, matching most list loads in
                        // this class.
                        return new Object[]{json.getJSONObject("data").getIntValue("count"), items};
                    }
                });
    }


    /**
     * Rx.req is called here without a Function, and checking happens in a separate map. Both
     * status 200 and a true result are needed, and on success the raw reply text is passed to the
     * callback.
     */
    public static void deleteBindAssociateAppData(String module, String appId, String recordId, String instanceId, String rAppId,
                                                  List<String> rRecordIds, AyResponseCallback<String> ayResponseCB) {
        RequestParams params = new RequestParams();
        params.add("recordId", recordId);
        params.add("instanceId", instanceId);
        params.add("rAppId", rAppId);
        params.add("rRecordIds", rRecordIds);


        Rx.req(RxHttpManager.delete(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/app/link/" + module + "/" + appId, params))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        JSONObject json = JSON.parseObject(s);
                        if (json.getIntValue("status") != 200) {
                            throw new ApiException();
                        }
                        if (!json.getBooleanValue("result")) {
                            throw new ApiException();
                        }
                        return s;
                    }
                })
                .subscribe(ayResponseCB);
    }


    /**
     * The records list and ruleInfo (sent as ruleinfo) go in a POST to
     * api/datacenter/share/<type>. A non-200 status fails with msg or "", and success delivers "".
     */
    public static void shareInfoData(String appId, String type, ArrayList<String> recordIds,
                                     String ruleInfo, AyResponseCallback<String> ayResponseCB) {
        RequestParams param = new RequestParams();
        param.add("appId", appId);
        param.add("records", recordIds);
        param.add("ruleinfo", ruleInfo);

        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api/datacenter/share/" + type, param))
                .map(new Function<String, String>() {
                    @Override
                    public String apply(@NonNull String s) throws Exception {
                        JSONObject json = JSON.parseObject(s);
                        if (json.getIntValue("status") != 200) {
                            String msg = json.getString("msg");
                            throw new ApiException(msg == null ? "" : msg);
                        }
                        return "";
                    }
                })
                .subscribe(ayResponseCB);
    }
}
