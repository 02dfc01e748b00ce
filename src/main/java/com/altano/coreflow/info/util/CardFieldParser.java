package com.altano.coreflow.info.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the card configuration of an app (api2/uiengine/config/appcard): each view (list, board,
 * calendar) has a "fields" array of {property, table, field, title}; the list view also has a
 * "config" object of display settings (showFieldNumber, fieldTitleIsShow, moreButtonShow).
 */
public class CardFieldParser {

    public static List<CardFieldSelectBean> parseSelectBeans(JSONObject config) {
        return parseFields(config, "list");
    }

    public static List<CardFieldSelectBean> parseBoardFieldSelects(JSONObject config) {
        return parseFields(config, "board");
    }

    public static List<CardFieldSelectBean> parseCalendarFieldSelects(JSONObject config) {
        return parseFields(config, "calendar");
    }

    /**
     * The list view's display settings as strings; absent settings are left out so that the
     * adapter's defaults hold.
     */
    public static Map<String, String> parsePropertyMap(JSONObject config) {
        Map<String, String> map = new LinkedHashMap<>();
        JSONObject view = view(config, "list");
        // Without a list view or its config object, the map stays empty, so every adapter default
        // holds.
        JSONObject settings = view == null ? null : view.getJSONObject("config");
        if (settings != null) {
            for (String key : settings.keySet()) {
                // Every value is kept as its string form; for example, a boolean true becomes
                // "true" and a number 3 becomes "3".
                map.put(key, settings.getString(key));
            }
        }
        return map;
    }

    /**
     * The fields offered for a slot of the list card: every field of the app's tables (each slot
     * may show any field; the main slot may not be left empty, which the caller checks).
     */
    public static List<com.altano.coreflow.info.model.card.CardFieldBean> getFieldBeans(String property,
            List<com.altano.coreflow.info.model.card.CardFieldBean> fields) {
        // property does not narrow the offer. A null list gives an empty one so the dialog always
        // has a list.
        return fields == null ? new ArrayList<com.altano.coreflow.info.model.card.CardFieldBean>() : fields;
    }

    private static JSONObject view(JSONObject config, String viewName) {
        if (config == null) {
            return null;
        }
        // Accepts both the whole answer {result: {...}} and the bare result object. If a result
        // key is present but holds no object, no view is found.
        JSONObject result = config.containsKey("result") ? config.getJSONObject("result") : config;
        return result == null ? null : result.getJSONObject(viewName);
    }

    private static List<CardFieldSelectBean> parseFields(JSONObject config, String viewName) {
        List<CardFieldSelectBean> list = new ArrayList<>();
        JSONObject view = view(config, viewName);
        // A missing config, view or fields array gives an empty list, never null.
        JSONArray fields = view == null ? null : view.getJSONArray("fields");
        if (fields == null) {
            return list;
        }
        for (int i = 0; i < fields.size(); i++) {
            JSONObject item = fields.getJSONObject(i);
            // Each entry must be an object, and a missing key gives null. The constructor takes
            // title first, then table and field.
            CardFieldSelectBean bean = new CardFieldSelectBean(item.getString("title"), item.getString("table"), item.getString("field"));
            bean.setProperty(item.getString("property"));
            list.add(bean);
        }
        return list;
    }
}
