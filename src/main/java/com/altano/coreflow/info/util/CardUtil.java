package com.altano.coreflow.info.util;

import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import java.util.List;

public class CardUtil {
    public static List<CardFieldSelectBean> parseCardBoard(JSONObject p0) {
        return null;
    }

    public static List<CardFieldSelectBean> parseCardCalendar(JSONObject p0) {
        return null;
    }

}
