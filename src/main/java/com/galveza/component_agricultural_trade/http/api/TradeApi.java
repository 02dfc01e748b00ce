/*
 * Builds form maps for the low-code list endpoints and turns their JSON answers into entities for
 * the agricultural-trade screens. Each call reads app, table and field ids from configs(), sends
 * the map through a Retrofit service, and maps the body through checked before the callback sees
 * it. getInterfaceConfigs merges the server's configuration into the cached entity that every
 * other call reads. Calls made before it answers use whatever is cached, or an empty entity.
 */
package com.galveza.component_agricultural_trade.http.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_agricultural_trade.entity.InterfaceConfigsEntity;
import com.galveza.component_agricultural_trade.entity.MarketInfo;
import com.galveza.component_agricultural_trade.proce.inter.AgriculturalService;
import com.galveza.entity.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The cashier's reads from the low-code server. App, table and field ids come from the
 * InterfaceConfigsEntity cached under its key (the bundled interface_configs.json, replaced by the
 * server's copy once getInterfaceConfigs answers). Every answer must carry status 200, or the
 * callback's onFail runs; JSON nulls read back as empty strings.
 */
public class TradeApi {
    /** The low-code table that holds the interface configuration itself. */
    static final String CONFIG_APP_ID = "InterfaceConfigs";
    static final String CONFIG_TABLE_ID = "interface_configs";
    /** The goods filter's "all sub-categories" tab. */
    static final String ALL_TABS = "所有";

    private static AgriculturalService service() {
        return RetrofitManager.create(AgriculturalService.class);
    }

    static InterfaceConfigsEntity configs() {
        InterfaceConfigsEntity entity = CacheManager.get(InterfaceConfigsEntity.InterfaceConfigsEntityKey);
        // With nothing cached, this returns an entity parsed from an empty object, whose ids are
        // all unset, so callers never get null.
        return entity != null ? entity : JSON.parseObject("{}", InterfaceConfigsEntity.class);
    }

    static JSONObject checked(String body) throws ApiException {
        // Nulls are rewritten as text before parsing, so {"status":200,"data":null} is read as
        // {"status":200,"data":""}. body must not be null.
        JSONObject json = JSON.parseObject(body.replaceAll(":null", ":\"\""));
        // getIntValue gives 0 for a missing status, so an answer without one also fails; the
        // server's message, if any, travels in the exception.
        if (json == null || json.getIntValue("status") != 200) {
            ApiException e = new ApiException();
            e.message = json == null ? null : json.getString("message");
            throw e;
        }
        return json;
    }

    /** An "equal" condition; key is "params[condition]" for the search, "condition" for goods. */
    private static void condition(Map<String, String> map, String key, int index, String table, String field, String value) {
        // Conditions are flattened into bracketed form keys; index 0 under "condition" gives keys
        // such as condition[0][table] and condition[0][value].
        map.put(key + "[" + index + "][table]", table);
        map.put(key + "[" + index + "][field]", field);
        map.put(key + "[" + index + "][type]", "string");
        map.put(key + "[" + index + "][value]", value == null ? "" : value);
        map.put(key + "[" + index + "][symbol]", "equal");
    }

    /** The configuration rows; the first one is cached for the calls that follow. */
    public static void getInterfaceConfigs(AyResponseCallback<List<InterfaceConfigsEntity>> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("params[appId]", CONFIG_APP_ID);
        map.put("params[tableId]", CONFIG_TABLE_ID);
        // One row is enough, since only the first is used.
        map.put("params[paging][perPage]", "1");
        map.put("params[paging][start]", "0");
        Rx.req(service().getMerchantName(map), s -> {
            JSONArray rows = checked(s).getJSONObject("result").getJSONArray("data");
            if (rows == null || rows.isEmpty()) {
                // An empty table counts as a failure, so the cache keeps its current
                // configuration.
                throw new ApiException();
            }
            // The server's values replace the bundled ones; ids it leaves out or empty keep theirs.
            JSONObject merged = (JSONObject) JSON.toJSON(configs());
            for (Map.Entry<String, Object> e : rows.getJSONObject(0).entrySet()) {
                if (e.getValue() != null && !"".equals(e.getValue())) {
                    merged.put(e.getKey(), e.getValue());
                }
            }
            // Later calls to configs() see the merged entity.
            CacheManager.put(InterfaceConfigsEntity.InterfaceConfigsEntityKey, merged.toJavaObject(InterfaceConfigsEntity.class));
            // The callback gets the raw rows, not the merged entity.
            return rows.toJavaList(InterfaceConfigsEntity.class);
        }).subscribe(callback);
    }

    /** The goods sub-categories: the answer's "result" object, whose "data" lists them. */
    public static void getTabs(AyResponseCallback<String> callback) {
        InterfaceConfigsEntity cfg = configs();
        Map<String, String> map = new HashMap<>();
        map.put("params[paging][perPage]", "100");
        map.put("params[paging][start]", "0");
        map.put("params[appId]", cfg.getShangpinleibieappid());
        map.put("params[tableId]", cfg.getShangpinleibietabid());
        // The result object is passed on as a string for the caller to parse.
        Rx.req(service().getMerchantName(map), s -> checked(s).getString("result")).subscribe(callback);
    }

    /** The stalls of the logged-in user, each with its merchant and market. */
    public static void getMarkets(AyResponseCallback<List<MarketInfo>> callback) {
        InterfaceConfigsEntity cfg = configs();
        User user = CacheManager.get("CacheKey_USER");
        Map<String, String> map = new HashMap<>();
        map.put("params[appId]", cfg.getDangkouxinxiappid());
        map.put("params[tableId]", cfg.getDangkouxinxitableid());
        map.put("params[paging][perPage]", "100");
        map.put("params[paging][start]", "0");
        // Without a cached user or user id, the request carries no condition at all.
        if (user != null && user.getUserId() != null) {
            condition(map, "params[condition]", 0, cfg.getDangkouxinxitableid(), "user_uid", user.getUserId());
        }
        Rx.req(service().getMerchantName(map), s -> {
            String data = checked(s).getJSONObject("result").getString("data");
            return JSONArray.parseArray(data, MarketInfo.class);
        }).subscribe(callback);
    }

    /**
     * One page of the goods the merchant (payCode) sells in a market's stall, of one sub-category
     * ("所有" or empty: every sub-category). Pages count from 1. The answer's result holds "data"
     * and "count".
     */
    public static void getGoods(String subCategoryName, int pageSize, int pageNumber, String payCode,
                                String marketName, String stallName, AyResponseCallback<JSONObject> callback) {
        InterfaceConfigsEntity cfg = configs();
        Map<String, String> map = new HashMap<>();
        map.put("name", payCode == null ? "" : payCode);
        map.put("perPage", String.valueOf(pageSize));
        // Pages count from 1: pageSize 20 and pageNumber 3 give start 40.
        map.put("start", String.valueOf(pageSize * (pageNumber - 1)));
        // A filter left empty (no market loaded yet, the "所有" tab) is not sent.
        String table = cfg.getCaipinweihutableid();
        String[][] filters = {
                {table, cfg.getCaishangmingchengid(), payCode},
                {table, cfg.getCaishimingchengid(), marketName},
                {table, cfg.getCaidangmingchengid(), stallName},
                {cfg.getCaipinweihuslaveid(), cfg.getCaixiaoleimingid(),
                        ALL_TABS.equals(subCategoryName) ? null : subCategoryName}};
        // i counts only the conditions actually added, so indexes stay contiguous. With no market
        // name, the stall filter is sent as index 1.
        int i = 0;
        for (String[] filter : filters) {
            if (filter[2] != null && !filter[2].isEmpty()) {
                condition(map, "condition", i++, filter[0], filter[1], filter[2]);
            }
        }
        // checked is the mapper here, so the callback receives the whole checked answer object.
        Rx.req(service().getDishesId(map), TradeApi::checked).subscribe(callback);
    }
}
