package com.altano.coreflow.proce.interfImpl;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.coreflow.info.model.InfoSort;

public class FlowApi {
    public static Object fetchFieldValues(Object p0, String p1, String p2, String p3, String p4, AyResponseCallback p5) {
        return null;
    }

    public static Object getCalendarList(String p0, String p1, int p2, int p3, InfoSort p4, String p5, Object p6) {
        return null;
    }

    public static Object getCalendarCount(String p0, String p1, int p2, int p3, InfoSort p4, String p5, AyResponseCallback p6) {
        return null;
    }

}
