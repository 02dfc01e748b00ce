package com.altano.coreflow.workflow.core.util;

import com.altano.coreflow.workflow.BaiduMapActivity;

public class DataSourceRouter {
    public static void open(BaiduMapActivity p0, String p1, String p2) {
    }

}
