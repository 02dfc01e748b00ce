package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.validate.StringValidate;

public class FieldCheckUtil {
    public static boolean chechStringValue(String p0, StringValidate p1) {
        return false;
    }

    public static String getEmptyErrorMsg(Object p0) {
        return null;
    }

    public static String getStringErrorMsg(Object p0, StringValidate p1) {
        return null;
    }

}
