package com.altano.coreflow.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.info.model.InfoSort;

import com.altano.coreflow.info.util.CardConfigureCache;
import com.altano.coreflow.info.util.CardUtil;
import com.altano.coreflow.proce.interf.InfoService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Information-app calls as the card configure, calendar and other modules' screens make them.
 */
public class InfoApi {
    /**
     * The app's default card settings of one view, what the card settings' reset puts back
     * (api2/uiengine/config/appcarddefault/{module}/{appId}?type=view, as InfoServiceImpl.resetCardConfigure):
     * the "result" text.
     */
    public static Observable<String> getCardConfig(String entId, String module, String appId, String view) {
        return Rx.req(RetrofitManager.create(InfoService.class).resetCardConfigure(module, appId, view), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // Any status other than 200 becomes an ApiException carrying the server's msg, or
                // empty text when there is none. It reaches subscribers as an error.
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") != 200) {
                    String msg = json.getString("msg");
                    throw new ApiException(msg == null ? "" : msg);
                }
                return json.getString("result");
            }
        });
    }

    /** The default card settings of the board or calendar view: the same call. */
    public static Observable<String> getCardFieldConfig(String entId, String module, String appId, String view) {
        // This method returns exactly what getCardConfig returns for the same arguments.
        return getCardConfig(entId, module, appId, view);
    }

    /**
     * How many records the label holds in the calendar view (api2/uiengine/view/calendarapp); the
     * calendar's card fields are cached for its rows.
     */
    public static Observable<String> getMenuCount(String entId, String module, String appId, String labelId) {
        return Rx.req(RetrofitManager.create(InfoService.class).getCalendar(module, appId, labelId), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                if (json.getIntValue("status") != 200) {
                    throw new ApiException(json.getString("msg"));
                }
                JSONObject result = json.getJSONObject("result");
                // The calendar's card fields are cached as a side effect before the count is
                // returned. Calendar rows read that cache only after this call has succeeded.
                CardConfigureCache.getInstance().setCalendarFieldList(CardUtil.parseCardCalendar(result));
                // The count is passed on as the text the server sent.
                return result.getString("count");
            }
        });
    }

    /** One page of the label's records on a calendar day; the callback gets {count, List<InfoData>}. */
    public static void getCalendarList(String entId, String perPage, String start, String tableId, String labelId, String appId,
                                       InfoSort sort, String date, AyResponseCallback<Object[]> callback) {
        InfoServiceImpl.getInfoDataForCalendar(perPage, start, tableId, labelId, appId, sort, date, callback);
    }

    /** How many of the label's records fall on each day of the month; day to count. */
    public static void getCalendarCount(String entId, String perPage, String start, String tableId, String labelId, String appId,
                                        InfoSort sort, String month, AyResponseCallback<Map<String, Integer>> callback) {
        InfoServiceImpl.getDFCalendarMarker(perPage, start, tableId, labelId, appId, sort, month, callback);
    }


    /**
     * Finds the records of an information table whose field equals a value (for example the
     * Bluetooth table's MAC address), through the mobile search endpoint. The callback gets
     * {count, List<String[]>}: per record its device name (shebeimingcheng), the field's value and
     * its data-source link (shujuyuan). The search runs in the signed-in user's enterprise (entId).
     */
    public static void queryByField(String entId, String perPage, String start, String tableId, String appId,
                                    final String field, String type, String value, AyResponseCallback<Object[]> callback) {
        // Keys use the "params[...]" bracket form so they arrive as nested parameters. There is a
        // single condition, at index 0: the field must equal ("eq") the value.
        RequestParams params = new RequestParams();
        params.add("params[paging][perPage]", perPage);
        params.add("params[paging][start]", start);
        params.add("params[tableId]", tableId);
        params.add("params[appId]", appId);
        params.add("params[entId]", entId);
        params.add("params[condition][0][table]", tableId);
        params.add("params[condition][0][field]", field);
        params.add("params[condition][0][symbol]", "eq");
        params.add("params[condition][0][type]", type);
        params.add("params[condition][0][value]", value);
        // The path is appended directly to the Retrofit base URL, so that URL has to end with "/"
        // for the two to join.
        Rx.req(RxHttpManager.get(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/view/data/information/search/isMobile/android", params),
                new Function<String, Object[]>() {
                    @Override
                    public Object[] apply(String s) throws Exception {
                        JSONObject response = JSON.parseObject(s);
                        if (response.getIntValue("status") != 200) {
                            throw new ApiException(response.getString("msg"));
                        }
                        JSONObject result = response.getJSONObject("result");
                        JSONArray data = result.getJSONArray("data");
                        List<String[]> rows = new ArrayList<>();
                        // A missing "data" array gives an empty row list, while the count is still
                        // read from result.
                        for (int i = 0; data != null && i < data.size(); i++) {
                            JSONObject row = data.getJSONObject(i);
                            // Each row is {device name, the searched field's value read under the
                            // field's own key, data-source link}, in that order. Absent keys give
                            // null entries.
                            rows.add(new String[]{row.getString("shebeimingcheng"), row.getString(field), row.getString("shujuyuan")});
                        }
                        // getIntValue gives 0 when "count" is absent.
                        return new Object[]{result.getIntValue("count"), rows};
                    }
                }).subscribe(callback);
    }
}
