package com.altano.coreflow.info.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The card fields a board lane or a calendar row shows, from the view's answer: its "fields"
 * array of {property, table, field, title}, or, in the app card settings, the board or calendar
 * view's fields.
 */
public class CardUtil {
    public static List<CardFieldSelectBean> parseCardBoard(JSONObject config) {
        // A top-level fields array wins even when it is empty; only without one are the app card
        // settings read.
        List<CardFieldSelectBean> own = ownFields(config);
        return own != null ? own : CardFieldParser.parseBoardFieldSelects(config);
    }

    public static List<CardFieldSelectBean> parseCardCalendar(JSONObject config) {
        List<CardFieldSelectBean> own = ownFields(config);
        return own != null ? own : CardFieldParser.parseCalendarFieldSelects(config);
    }

    private static List<CardFieldSelectBean> ownFields(JSONObject config) {
        // A null config or one without fields gives null here, which sends the caller to the app
        // card settings.
        JSONArray fields = config == null ? null : config.getJSONArray("fields");
        if (fields == null) {
            return null;
        }
        List<CardFieldSelectBean> list = new ArrayList<>();
        for (int i = 0; i < fields.size(); i++) {
            // Each entry must be an object; fastjson fills the bean by its setters from property,
            // table, field and title.
            list.add(fields.getJSONObject(i).toJavaObject(CardFieldSelectBean.class));
        }
        return list;
    }
}
