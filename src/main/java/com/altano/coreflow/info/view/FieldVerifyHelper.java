package com.altano.coreflow.info.view;

import com.altano.coreflow.entity.NodeVerifyFail;

public class FieldVerifyHelper {
    public static void showVerifyFail(NodeVerifyFail p0) {
    }

}
