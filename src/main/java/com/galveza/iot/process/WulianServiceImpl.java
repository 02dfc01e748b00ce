package com.galveza.iot.process;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.config.BaseInfo;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.http.AlarmService;
import com.galveza.iot.models.BaoJingDataEntity;
import com.galveza.iot.models.JianCeDataEntity;
import com.galveza.iot.models.JianCeTimeData;
import com.galveza.iot.models.JianKongDataEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * The requests of the company tabs and the alarm dashboard; the lists go through AlarmHttpClient.
 */
public class WulianServiceImpl {

    /**
     * These four hand url to AlarmHttpClient unchanged and add nothing.
     */
    public static void getCallPolice(String url, ResponseCallback<List<BaoJingDataEntity>> callback) {
        AlarmHttpClient.getAlarms(url, callback);
    }

    public static void getJianCeData(String url, ResponseCallback<List<JianCeDataEntity>> callback) {
        AlarmHttpClient.getDevices(url, callback);
    }

    public static void getJianCeTimeData(String url, ArrayList<String> ids, ResponseCallback<List<JianCeTimeData>> callback) {
        AlarmHttpClient.postRealData(url, ids, callback);
    }

    public static void getJianKongVideo(String url, ResponseCallback<List<JianKongDataEntity>> callback) {
        AlarmHttpClient.getVideos(url, callback);
    }

    /** The alarm dashboard's charts (without their data). */
    public static void getWuLianDashBoardConfigList(final ResponseCallback<List<DashBoardChartDetailsEntity>> callback) {
        // The raw body is parsed in the Function given to Rx.req. The result goes to
        // callback.onSuccess and errors to callback.onFail.
        Rx.req(RetrofitManager.create(AlarmService.class).get(BaseInfo.WULIAN_REQ_DASHBOARD_CONFIG), new Function<String, List<DashBoardChartDetailsEntity>>() {
            @Override
            public List<DashBoardChartDetailsEntity> apply(String s) throws Exception {
                return AlarmHttpClient.parseList(s, DashBoardChartDetailsEntity.class);
            }
        }).subscribe(callback::onSuccess, callback::onFail);
    }

    /** One chart with its data. */
    public static void getWuLianDashBoardChartDetails(String id, final ResponseCallback<DashBoardChartDetailsEntity> callback) {
        // id is joined by plain concatenation, so it must already be URL-safe.
        // WULIAN_REQ_DASHBOARD_ANALYSIS has to end where a query parameter can start.
        Rx.req(RetrofitManager.create(AlarmService.class).get(BaseInfo.WULIAN_REQ_DASHBOARD_ANALYSIS + "id=" + id), new Function<String, DashBoardChartDetailsEntity>() {
            @Override
            public DashBoardChartDetailsEntity apply(String s) throws Exception {
                return AlarmHttpClient.parseObject(s, DashBoardChartDetailsEntity.class);
            }
        }).subscribe(callback::onSuccess, callback::onFail);
    }

    /** Removes a chart from the dashboard; the answer's data (a message) is handed on. */
    public static void deleteChartByIdAndMode(String mode, String id, final ResponseCallback<String> callback) {
        // mode and id are concatenated into the query the same way, unencoded.
        Rx.req(RetrofitManager.create(AlarmService.class).delete(BaseInfo.REQ_DASHBOARD_DELETE_CHART + "mode=" + mode + "&id=" + id), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // data may be a string, another JSON value, or absent. A string passes as is,
                // anything else is turned back into JSON text (an object like {"n":1} comes back
                // as that text), and null becomes "", so onSuccess never gets null.
                Object data = AlarmHttpClient.parseObject(s, Object.class);
                return data == null ? "" : (data instanceof String ? (String) data : JSON.toJSONString(data));
            }
        }).subscribe(callback::onSuccess, callback::onFail);
    }
}
