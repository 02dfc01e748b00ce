package com.altano.coreflow.util;

import com.altano.base.httplib.param.RequestParams;

public class ParamUtil {
    public static Object addParamValue(RequestParams p0, String p1, String p2) {
        return null;
    }

    public static void addParamValueWithDatasource(RequestParams p0, String p1, String p2) {
    }

    public static Object addParamValue(RequestParams p0, String p1, Object p2) {
        return null;
    }

}
