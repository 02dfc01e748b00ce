package com.altano.coreflow.info.view;

import com.altano.base.httplib.callback.AyResponseCallback;

public class InfoDataLoader {
    public static Object loadFieldValues(String p0, String p1, String p2, String p3, String p4, AyResponseCallback p5) {
        return null;
    }

}
