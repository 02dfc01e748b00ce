package com.altano.coreflow.workflow.core.utils;

public class NumToCN {
    public static String getCnStr(String p0) {
        return null;
    }

}
