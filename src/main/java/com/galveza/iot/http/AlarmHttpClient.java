/*
 * Wraps the IoT endpoints. Each public method builds a url or body and calls the Retrofit
 * AlarmService. The raw string answer is mapped through data, then list or object, into typed
 * entities delivered to a callback. Parsing runs inside Rx.req's mapping function, so a bad status
 * reaches the callback's failure path as an ApiException. There are two callback styles:
 * ResponseCallback gets onSuccess and onFail bound by method reference, while AyResponseCallback
 * is passed straight to subscribe.
 */
package com.galveza.iot.http;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.api.ApiConfig;
import com.galveza.iot.models.BaoJingDataEntity;
import com.galveza.iot.models.CategoryListEntity;
import com.galveza.iot.models.CompanyNameDataEntity;
import com.galveza.iot.models.DeviceStatusListEntity;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeDetailEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.galveza.iot.models.JianKongDataEntity;
import com.galveza.iot.models.SensorEntity;
import com.galveza.iot.models.SensorListEntity;
import com.galveza.iot.models.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The IoT client. Every answer is {status:"200", data}; another status fails with the server's
 * message. Lists page by start/perPage (old api/device paths) or pageIndex/pageSize (napi/iot).
 */
public class AlarmHttpClient {

    private static AlarmService service() {
        // Asked of RetrofitManager on every call; nothing is stored in this class.
        return RetrofitManager.create(AlarmService.class);
    }

    /** The "data" of an answer whose status is 200, else an ApiException with its message. */
    static Object data(String s) throws ApiException {
        // A null parse result and any status other than the string "200" both fail. For example,
        // {status:"500", msg:"busy"} throws with "busy", and a failure with no msg uses the fixed
        // fallback text.
        JSONObject result = JSONObject.parseObject(s);
        if (result == null || !"200".equals(result.getString("status"))) {
            String msg = result == null ? null : result.getString("msg");
            throw new ApiException(msg == null ? "数据异常" : msg);
        }
        // data may be an array, an object or absent, and the helpers below decide how to read it.
        return result.get("data");
    }

    static <T> List<T> list(String s, Class<T> type) throws ApiException {
        Object data = data(s);
        // An answer with no data reads as an empty list, not as a failure.
        if (data == null) {
            return new ArrayList<>();
        }
        // data is already parsed JSON of unknown shape, so it is written back to text and read
        // again as a list of the requested type.
        return JSON.parseArray(JSON.toJSONString(data), type);
    }

    static <T> T object(String s, Class<T> type) throws ApiException {
        Object data = data(s);
        // Absent data gives null to the callback's success path.
        return data == null ? null : JSON.parseObject(JSON.toJSONString(data), type);
    }

    /**
     * Public entry points for code that fetched the raw answer itself and needs the same status
     * check and typing.
     */
    public static <T> List<T> parseList(String s, Class<T> type) throws ApiException {
        return list(s, type);
    }

    public static <T> T parseObject(String s, Class<T> type) throws ApiException {
        return object(s, type);
    }

    /**
     * For ResponseCallback, success and failure are bound as separate consumers.
     */
    private static <T> void listOf(Observable<String> req, final Class<T> type, final ResponseCallback<? super List<T>> cb) {
        Rx.req(req, new Function<String, List<T>>() {
            @Override
            public List<T> apply(String s) throws Exception {
                return list(s, type);
            }
        }).subscribe(cb::onSuccess, cb::onFail);
    }

    /**
     * For AyResponseCallback, which acts as the subscriber itself.
     */
    private static <T> void listOf(Observable<String> req, final Class<T> type, AyResponseCallback<List<T>> cb) {
        Rx.req(req, new Function<String, List<T>>() {
            @Override
            public List<T> apply(String s) throws Exception {
                return list(s, type);
            }
        }).subscribe(cb);
    }

    private static <T> void objectOf(Observable<String> req, final Class<T> type, final ResponseCallback<T> cb) {
        Rx.req(req, new Function<String, T>() {
            @Override
            public T apply(String s) throws Exception {
                return object(s, type);
            }
        }).subscribe(cb::onSuccess, cb::onFail);
    }

    public static void getCompanyList(String url, ResponseCallback callback) {
        // The callback is raw, so the list of CompanyNameDataEntity arrives untyped.
        listOf(service().get(url), CompanyNameDataEntity.class, callback);
    }

    public static void getDevices(String url, ResponseCallback<List<JianCeDataEntity>> callback) {
        listOf(service().get(url), JianCeDataEntity.class, callback);
    }

    /** Live values of the points, in the order of the ids sent. */
    public static void postRealData(String url, ArrayList<String> ids, ResponseCallback<List<JianCeTimeData>> callback) {
        listOf(service().postIds(url, ids), JianCeTimeData.class, callback);
    }

    public static void getHistory(String url, ResponseCallback<List<JianCeDetailEntity>> callback) {
        listOf(service().get(url), JianCeDetailEntity.class, callback);
    }

    public static void getVideos(String url, ResponseCallback<List<JianKongDataEntity>> callback) {
        listOf(service().get(url), JianKongDataEntity.class, callback);
    }

    public static void getAlarms(String url, ResponseCallback<List<BaoJingDataEntity>> callback) {
        listOf(service().get(url), BaoJingDataEntity.class, callback);
    }

    public static void getAlarmDetail(String url, ResponseCallback callback) {
        // The detail is read with listOf, so the callback receives a list of BaoJingDataEntity.
        listOf(service().get(url), BaoJingDataEntity.class, callback);
    }

    /** Confirms an alarm; the reason goes as "type:text". The answer is the confirmed alarm. */
    public static void confirmAlarm(String url, String id, String reason, String name, String realName, String time, ResponseCallback callback) {
        // Read with listOf, like the other alarm calls, so the callback receives a list.
        listOf(service().confirm(url, id, reason, name, realName, time), BaoJingDataEntity.class, callback);
    }

    public static void getDeviceCircleData(String url, ResponseCallback<DashBoardChartDetailsEntity> callback) {
        // The only call here whose data is read as a single object.
        objectOf(service().get(url), DashBoardChartDetailsEntity.class, callback);
    }

    public static void getDeviceStatusList(String url, ResponseCallback<List<DeviceStatusListEntity>> callback) {
        listOf(service().get(url), DeviceStatusListEntity.class, callback);
    }

    public static void getModularList(String url, ResponseCallback<SensorEntity> callback) {
        // The data list is wrapped in a new SensorEntity, so the callback gets the entity rather
        // than the bare list.
        Rx.req(service().get(url), new Function<String, SensorEntity>() {
            @Override
            public SensorEntity apply(String s) throws Exception {
                SensorEntity entity = new SensorEntity();
                entity.setData(list(s, SensorEntity.DataBean.class));
                return entity;
            }
        }).subscribe(callback::onSuccess, callback::onFail);
    }

    private static String page(String url, String pageIndex, String pageSize, String keyword) {
        // url must already carry a query string, since every part is added with &. Example:
        // page(base + "?entId=1&type=video", "1", "15", null) ends in
        // &pageIndex=1&pageSize=15&keyword=. The keyword "a b" would be sent encoded as a%20b.
        return url + "&pageIndex=" + pageIndex + "&pageSize=" + pageSize + "&keyword=" + (keyword == null ? "" : Uri.encode(keyword));
    }

    /** Locations of a company; locType is "video" or "sensor". */
    public static void getLocationList(String entId, String locType, String pageIndex, String pageSize, String keyword, AyResponseCallback<List<CategoryListEntity>> callback) {
        // entId and locType are inserted as given, and only the keyword is encoded.
        String url = page(ApiConfig.CATEGORY_LIST + "?entId=" + entId + "&type=" + locType, pageIndex, pageSize, keyword);
        listOf(service().get(url), CategoryListEntity.class, callback);
    }

    public static void getSensorList(String entId, String locId, String pageIndex, String pageSize, String keyword, AyResponseCallback<List<SensorListEntity>> callback) {
        String url = page(ApiConfig.SENSOR_LIST + "?entId=" + entId + "&locId=" + locId, pageIndex, pageSize, keyword);
        listOf(service().get(url), SensorListEntity.class, callback);
    }

    public static void getVideoList(String entId, String locId, String pageIndex, String pageSize, String keyword, AyResponseCallback<List<VideoListEntity>> callback) {
        String url = page(ApiConfig.VIDEO_LIST + "?entId=" + entId + "&locId=" + locId, pageIndex, pageSize, keyword);
        listOf(service().get(url), VideoListEntity.class, callback);
    }

    public static void queryVideoList(String containerId, String locId, String pageIndex, String pageSize, String keyword, AyResponseCallback<List<VideoListEntity>> callback) {
        // Same endpoint as getVideoList, filtered by containerId instead of entId.
        String url = page(ApiConfig.VIDEO_LIST + "?containerId=" + containerId + "&locId=" + locId, pageIndex, pageSize, keyword);
        listOf(service().get(url), VideoListEntity.class, callback);
    }

    /** A sensor's readings between two times (yyyyMMddHHmmss, empty for the server's default range). */
    public static void getSensorHistory(String entId, String code, String startTime, String endTime, AyResponseCallback<List<JianCeDetailEntity>> callback) {
        // No paging is added and no value is encoded; every parameter goes into the url as given.
        String url = ApiConfig.SENSOR_HISTORY_DATA + "?entId=" + entId + "&code=" + code + "&startTime=" + startTime + "&endTime=" + endTime;
        listOf(service().get(url), JianCeDetailEntity.class, callback);
    }
}
