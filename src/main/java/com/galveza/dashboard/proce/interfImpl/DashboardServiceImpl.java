/*
 * Static helpers that send DashboardService requests through Rx.req and hand the mapped result to
 * an AyResponseCallback. Each mapper parses the raw body and checks its status for 200. On any
 * other status it throws ApiException before building a result. Chart configs, single chart data,
 * deletion, categories and paged category charts each get their own parsing, and the two private
 * helpers flatten nested JSON into key-path lists.
 */
package com.galveza.dashboard.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.dashboard.models.DashBoardChartEntity;
import com.galveza.dashboard.models.DashBoardClassificationEntity;
import com.galveza.dashboard.proce.interf.DashboardService;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DashboardServiceImpl {

    public static void getDashBoardConfigList(String classificationId, AyResponseCallback<List<DashBoardChartDetailsEntity>> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("isNewApp", "1");
        // 分类Id，为空时传 "0"
        classificationId = TextUtils.isEmpty(classificationId) ? "0" : classificationId;
        map.put("showCategoryId", classificationId);
        Rx.req(RetrofitManager.create(DashboardService.class).getDashBoardConfigList(map), new Function<String, List<DashBoardChartDetailsEntity>>() {
            @Override
            public List<DashBoardChartDetailsEntity> apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }
                List<DashBoardChartDetailsEntity> list = new ArrayList<>();
                // result is cast to JSONArray, and only id, mode and isDel of each element are
                // copied. Other fields are dropped, and dataSource is not set here.
                JSONArray jsonArray = (JSONArray) ayResponse.result;
                int arraySize = jsonArray.size();
                for (int i = 0; i < arraySize; i++) {
                    JSONObject chartJson = jsonArray.getJSONObject(i);
                    DashBoardChartDetailsEntity entity = new DashBoardChartDetailsEntity();
                    entity.setId(chartJson.getString("id"));
                    entity.setMode(chartJson.getString("mode"));
                    entity.setIsDel(chartJson.getString("isDel"));
                    list.add(entity);
                }
                return list;
            }
        }).subscribe(callback);
    }

    public static void getDashBoardChartDetails(final String id, final String mode, AyResponseCallback<DashBoardChartDetailsEntity> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mode", mode);
        map.put("id", id);
        Rx.req(RetrofitManager.create(DashboardService.class).getDashBoardChartDetails(map), new Function<String, DashBoardChartDetailsEntity>() {
            @Override
            public DashBoardChartDetailsEntity apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }
                JSONObject jsonObject = (JSONObject) ayResponse.result;
                DashBoardChartDetailsEntity dashBoardChartDetailsEntity = new DashBoardChartDetailsEntity();
                // id and mode come from the arguments, not the response, so the entity matches the
                // request. The whole result object is stored as JSON text in dataSource.
                dashBoardChartDetailsEntity.setId(id);
                dashBoardChartDetailsEntity.setMode(mode);
                dashBoardChartDetailsEntity.setDataSource(jsonObject.toString());
                return dashBoardChartDetailsEntity;
            }
        }).subscribe(callback);
    }

    /**
     * Converts each array element to its string form and keeps the order; [1,"a"] gives "1" and
     * "a".
     */
    private static List<String> jsonArrToList(JSONArray value) {
        int len = value.size();
        List<String> dest = new ArrayList<>(len);
        for (int i = 0; i < len; i++)
            dest.add(value.getString(i));
        return dest;
    }

    /**
     * Walks a JSON object depth-first, carrying the chain of keys in prev. A value whose text
     * starts with { is descended into with its key appended. A value starting with [ ends a path:
     * the keys plus the array's elements as strings go into globalList as one list. Other values
     * are skipped. Example: {"a":{"b":[1,2]},"c":"x"} adds ["a","b","1","2"] and nothing for "c".
     */
    private static void getTableLists(JSONObject jsonObject, final List<String> prev, final ArrayList<List<String>> globalList) {
        for (String key : jsonObject.keySet()) {
            String recursiveJson = jsonObject.getString(key);
            if (recursiveJson.startsWith("{")) {
                final JSONObject recursiveJsonObj = jsonObject.getJSONObject(key);
                // Each branch copies prev into a new list so sibling keys never extend one
                // another's path.
                final List<String> next = new ArrayList<>();
                next.addAll(prev);
                next.add(key);
                getTableLists(recursiveJsonObj, next, globalList);
            } else if (recursiveJson.startsWith("[")) {
                final List<String> next = new ArrayList<>();
                next.addAll(prev);
                next.add(key);
                final JSONArray recursiveJsonArr = jsonObject.getJSONArray(key);
                final List<String> recursiveJsonList = jsonArrToList(recursiveJsonArr);
                next.addAll(recursiveJsonList);
                globalList.add(next);
            }
        }
    }

    /**
     * 删除仪表盘
     */
    public static void deleteChartByIdAndMode(String mode, String id, AyResponseCallback<String> callback) {
        // Arguments come in the order mode, then id, which is the reverse of
        // getDashBoardChartDetails.
        HashMap<String, String> map = new HashMap<>();
        map.put("mode", mode);
        map.put("id", id);
        Rx.req(RetrofitManager.create(DashboardService.class).deleteChartByIdAndMode(map), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                // On success the result is re-serialized to a JSON string. 403 and 404 raise
                // ApiException with their own messages, and any other status raises a plain one.
                if (ayResponse.status == 200) {
                    return JSON.toJSONString(ayResponse.result);
                } else if (ayResponse.status == 403) {
                    // 没有权限访问接口
                    throw new ApiException("没有权限访问接口");
                } else if (ayResponse.status == 404) {
                    // 找不到
                    throw new ApiException("找不到");
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    /**
     * 获取全部分类
     */
    public static void getAllClassifications(AyResponseCallback<List<DashBoardClassificationEntity>> callback) {
        Rx.req(RetrofitManager.create(DashboardService.class).getAllClassifications(), new Function<String, List<DashBoardClassificationEntity>>() {
            @Override
            public List<DashBoardClassificationEntity> apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                if (ayResponse.status != 200) {
                    throw new ApiException();
                }
                // The result is turned back into JSON text and parsed as an array of
                // DashBoardClassificationEntity.
                return JSON.parseArray(JSON.toJSONString(ayResponse.result), DashBoardClassificationEntity.class);
            }
        }).subscribe(callback);
    }

    /**
     * 获取分类下的图表
     *
     * @param categoryId 分类的id
     * @param page       页数
     */
    public static void getDashBoardCharts(String categoryId, int page, AyResponseCallback<Object[]> callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", categoryId);
        // page is sent as a decimal string, so 2 becomes "2".
        map.put("page", String.valueOf(page));
        Rx.req(RetrofitManager.create(DashboardService.class).getDashBoardCharts(map), new Function<String, Object[]>() {
            @Override
            public Object[] apply(@NonNull String s) throws Exception {
                // Unlike the other calls, this one reads status straight from a JSONObject instead
                // of going through AyResponse.
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject.getIntValue("status") != 200) {
                    throw new ApiException();
                }
                // Element 0 is the List of DashBoardChartEntity, and element 1 is the boxed count,
                // which getIntValue reads as 0 when the field is missing. Callers cast each
                // element back.
                return new Object[]{JSON.parseArray(jsonObject.getString("result"), DashBoardChartEntity.class),
                        jsonObject.getIntValue("count")};
            }
        }).subscribe(callback);
    }
}
