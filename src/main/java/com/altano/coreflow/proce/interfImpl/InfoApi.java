package com.altano.coreflow.proce.interfImpl;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.info.model.InfoSort;

public class InfoApi {
    public static Object getCardFieldConfig(String p0, String p1, String p2, String p3) {
        return null;
    }

    public static Object getCardConfig(String p0, String p1, String p2, String p3) {
        return null;
    }

    public static Object getMenuCount(String p0, String p1, String p2, String p3) {
        return null;
    }

    public static Object getCalendarList(String p0, String p1, String p2, String p3, String p4, String p5, InfoSort p6, String p7, Object p8) {
        return null;
    }

    public static Object getCalendarCount(String p0, String p1, String p2, String p3, String p4, String p5, InfoSort p6, String p7, AyResponseCallback p8) {
        return null;
    }

}
