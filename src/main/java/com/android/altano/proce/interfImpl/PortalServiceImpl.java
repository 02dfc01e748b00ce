/*
 * Static helpers that load portal and portal-component data. Each one creates PortalService
 * through RetrofitManager, hands the call to Rx.req with a function that checks the response
 * status and maps a field to a data object, and subscribes the caller's callback. Every mapper
 * except the charts one treats any status other than 200 as an ApiException and reads the result
 * field. The charts mapper uses its own status codes and reads data instead. Several mappers turn
 * an empty or "[]" payload into an empty object rather than parsing it. No state is shared between
 * calls.
 */
package com.android.altano.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.activity.portal.ComponentManager;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.android.altano.activity.portal.data.AppStartItem;
import com.android.altano.activity.portal.data.ChartsData;
import com.android.altano.activity.portal.data.DataContentItem;
import com.android.altano.activity.portal.data.HomeTabData;
import com.android.altano.activity.portal.data.MessageNoticeData;
import com.android.altano.activity.portal.data.PortalData;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.altano.activity.portal.data.WorkBenchNoTodoItem;
import com.android.altano.activity.portal.data.WorkBenchTodoItem;
import com.android.altano.proce.interf.PortalService;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PortalServiceImpl {

    /**
     * Returns the result array parsed as PortalData items, and a non-200 status reaches the
     * callback as an error.
     */
    public static void getPortalList(AyResponseCallback<List<PortalData>> callback) {
        Rx.req(RetrofitManager.create(PortalService.class).getPortalList(), new Function<String, List<PortalData>>() {
            @Override
            public List<PortalData> apply(String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    return JSON.parseArray(jsonObject.getString("result"), PortalData.class);
                }
            }
        }).subscribe(callback);
    }

    public static void getPortalDetail(String portalId, AyResponseCallback<PortalData> callback) {
        // A non-empty id requests that portal's detail, while a null or empty id falls back to the
        // endpoint that takes no id.
        if (!TextUtils.isEmpty(portalId)) {
            Rx.req(RetrofitManager.create(PortalService.class).getPortalDetailById(portalId), new Function<String, PortalData>() {
                @Override
                public PortalData apply(String s) throws Exception {
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (jsonObject.getInteger("status") != 200) {
                        throw new ApiException();
                    } else {
                        // ComponentManager.getComponentList builds the PortalData from the raw
                        // result string. Both branches map the response the same way and differ
                        // only in the request.
                        return ComponentManager.getComponentList(jsonObject.getString("result"));
                    }
                }
            }).subscribe(callback);
        } else {
            Rx.req(RetrofitManager.create(PortalService.class).getPortalDetail(), new Function<String, PortalData>() {
                @Override
                public PortalData apply(String s) throws Exception {
                    JSONObject jsonObject = JSON.parseObject(s);
                    if (jsonObject.getInteger("status") != 200) {
                        throw new ApiException();
                    } else {
                        return ComponentManager.getComponentList(jsonObject.getString("result"));
                    }
                }
            }).subscribe(callback);
        }


    }

    /**
     * On status 200 the whole raw response string is passed through unchanged, not just its result
     * field.
     */
    public static void portalSwitch(String portalId, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(PortalService.class).portalSwitch(portalId), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    return s;
                }
            }
        }).subscribe(callback);
    }

    public static void getAppStartComponentData(String groupId, AyResponseCallback<AppStartComponentData> callback) {
        Rx.req(RetrofitManager.create(PortalService.class).getAppStartComponentData(groupId), new Function<String, AppStartComponentData>() {
            @Override
            public AppStartComponentData apply(String s) throws Exception {
                // The body is parsed once for the status check and again for result. result must
                // be an object holding a data array of AppStartItem and a count, and a missing
                // count reads as 0 through getIntValue.
                if (JSON.parseObject(s).getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    JSONObject object = JSON.parseObject(s).getJSONObject("result");
                    List<AppStartItem> appStartItemList = JSON.parseArray(object.getString("data"), AppStartItem.class);
                    AppStartComponentData componentData = new AppStartComponentData();
                    componentData.setData(appStartItemList);
                    componentData.setCount(object.getIntValue("count"));
                    return componentData;

                }
            }
        }).subscribe(callback);
    }

    public static void getMessageNoticeComponentData(String id, int page, int limit, AyResponseCallback<MessageNoticeData> callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Concatenating with "" turns a null id into the text "null" and the ints into decimal
        // strings, so page 1 and limit 10 become "1" and "10".
        paramsMap.put("id", "" + id);
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "" + limit);

        Rx.req(RetrofitManager.create(PortalService.class).getMessageNoticeComponentData(paramsMap), new Function<String, MessageNoticeData>() {
            @Override
            public MessageNoticeData apply(String s) throws Exception {
                if (JSON.parseObject(s).getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    String data = JSON.parseObject(s).getString("result");
                    // A result of "[]" or "" returns a blank MessageNoticeData without parsing;
                    // any other result is parsed as a single object.
                    if (data.equals("[]") || data.equals("")) {
                        return new MessageNoticeData();
                    }
                    return JSON.parseObject(data, MessageNoticeData.class);
                }
            }
        }).subscribe(callback);
    }

    public static void getWorkBenchComponentData(String type,String groupType,String id, int page, int limit, AyResponseCallback<WorkBenchComponentData> callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Every value is stringified the same way, and groupType travels under the key group_type.
        paramsMap.put("type", "" + type);
        paramsMap.put("group_type", "" + groupType);
        paramsMap.put("id", "" + id);
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "" + limit);
        Rx.req(RetrofitManager.create(PortalService.class).getWorkBenchComponentData(paramsMap), new Function<String, WorkBenchComponentData>() {
            @Override
            public WorkBenchComponentData apply(String resp) throws Exception {
                if (JSON.parseObject(resp).getInteger("status") != 200) {
                    throw new ApiException();
                } else {

                    // result must be an object with data and count, and count defaults to 0 when
                    // absent.
                    String data = JSON.parseObject(resp).getJSONObject("result").getString("data");
                    int count=JSON.parseObject(resp).getJSONObject("result").getIntValue("count");
                    WorkBenchComponentData workBenchComponentData= new WorkBenchComponentData();
                    workBenchComponentData.setCount(count);
                    if (type.equals("todo")) {
                        workBenchComponentData.setData(JSON.parseArray(data, WorkBenchTodoItem.class));

                        return workBenchComponentData;
                    }else {
                        workBenchComponentData.setData(JSON.parseArray(data, WorkBenchNoTodoItem.class));

                        return workBenchComponentData;
                    }
                }
            }
        }).subscribe(callback);
    }

    public static void getDataContentCompontentData(String id, AyResponseCallback<DataContentItem> callback) {
        Rx.req(RetrofitManager.create(PortalService.class).getDatContentComponentData(id), new Function<String, DataContentItem>() {
            @Override
            public DataContentItem apply(String s) throws Exception {
                if (JSON.parseObject(s).getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    String data = JSON.parseObject(s).getString("result");
                    // A null, empty or "[]" result gives an empty DataContentItem; otherwise
                    // result is parsed as one object.
                    if (TextUtils.isEmpty(data) || data.equals("[]")) {
                        return new DataContentItem();
                    }
                    DataContentItem dataContentItem = JSON.parseObject(data, DataContentItem.class);
                    return dataContentItem;
                }
            }
        }).subscribe(callback);
    }

    public static void getTodoAppComponentData(String action, String appId, int page, int limit, AyResponseCallback<TodoAppComponentData> callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // action and appId are put in as given without concatenation, unlike page and limit.
        paramsMap.put("action", action);
        paramsMap.put("appId", appId);
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "" + limit);
        Rx.req(RetrofitManager.create(PortalService.class).getTodoAppComponentData(paramsMap), new Function<String, TodoAppComponentData>() {
            @Override
            public TodoAppComponentData apply(String s) throws Exception {
                if (JSON.parseObject(s).getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    String data = JSON.parseObject(s).getString("result");
                    TodoAppComponentData todoAppComponentData = new TodoAppComponentData();
                    todoAppComponentData.setTodoAppDataList(JSON.parseArray(data, TodoAppData.class));
                    return todoAppComponentData;
                }
            }
        }).subscribe(callback);
    }

    public static void getTodoAppComponentItemData(String action, String appId, int page, int limit, AyResponseCallback<TodoAppData> callback) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", action);
        paramsMap.put("appId", appId);
        paramsMap.put("page", "" + page);
        paramsMap.put("limit", "" + limit);

        Rx.req(RetrofitManager.create(PortalService.class).getTodoAppComponentData(paramsMap), new Function<String, TodoAppData>() {
            @Override
            public TodoAppData apply(String s) throws Exception {
                int status = JSON.parseObject(s).getInteger("status");
                int code = JSON.parseObject(s).getInteger("code");

                if (status != 200) {
                    throw new ApiException();
                } else {
                    if (code == 200) {
                        TodoAppData todoAppData = JSON.parseObject(JSON.parseObject(s).getString("result"), TodoAppData.class);
                        return todoAppData;
                    } else {
                        return new TodoAppData();
                    }

                }
            }
        }).subscribe(callback);
    }


    public static void getChartsCompontentData(String type, String id, String filter, AyResponseCallback<ChartsData> callback) {
        // Besides type, id and filter, the request always carries the same two fixed "800"
        // arguments.
        Rx.req(RetrofitManager.create(PortalService.class).getChartsComponentData(type, id, filter, "800", "800"), new Function<String, ChartsData>() {
            @Override
            public ChartsData apply(String s) throws Exception {
                int statusCode = JSON.parseObject(s).getInteger("status");
                String message = JSON.parseObject(s).getString("message");
                String data = JSON.parseObject(s).getString("data");
                // The empty check on data runs before any status check. An empty or "[]" data
                // therefore returns an empty ChartsData whatever the status, even one that would
                // otherwise throw.
                if (TextUtils.isEmpty(data) || data.equals("[]")) {
                    return new ChartsData();
                }
                // Success here is status 1000000, not 200, and the status and message are copied
                // onto the parsed object.
                if (statusCode == 1000000) {
                    ChartsData chartsData = JSON.parseObject(data, ChartsData.class);
                    chartsData.setStatusCode(statusCode);
                    chartsData.setMessage(message);
                    return chartsData;
                } else if (statusCode == 2180101 || statusCode == 2180102 || statusCode == 2180103 || statusCode == 2180104 || statusCode == 2180105 || statusCode == 2180106) {
                    ChartsData chartsData = JSON.parseObject(data, ChartsData.class);
                    chartsData.setStatusCode(statusCode);
                    chartsData.setMessage(message);
                    chartsData.setChart("");
                    return chartsData;
                } else {
                    // Any other status, including 200, becomes an ApiException once data is
                    // non-empty.
                    throw new ApiException();
                }
            }
        }).subscribe(callback);


    }


    public static void getHomeTabData(AyResponseCallback<List<HomeTabData>> callback) {
        Rx.req(RetrofitManager.create(PortalService.class).getHomeTabData(), new Function<String, List<HomeTabData>>() {
            @Override
            public List<HomeTabData> apply(String resp) throws Exception {
                JSONObject jsonObject = JSON.parseObject(resp);
                if (jsonObject.getInteger("status") != 200) {
                    throw new ApiException();
                } else {
                    String data = jsonObject.getString("result");
                    // An empty or "[]" result yields an empty list instead of a parse of nothing,
                    // so success hands the callback a list.
                    if (TextUtils.isEmpty(data) || data.equals("[]")) {
                        return new ArrayList<>();
                    }
                    return JSON.parseArray(data, HomeTabData.class);
                }
            }
        }).subscribe(callback);
    }
}
