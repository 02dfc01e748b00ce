package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class FormFieldUtil {
    public static boolean matchField(DefaultBean p0, String p1) {
        return false;
    }

    public static Object matchRangeForDateTime(RangeEntity p0, String p1) {
        return null;
    }

    public static Object matchRangeForNum(RangeBean p0, String p1) {
        return null;
    }

    public static class RangeEntity {
    }

    public static class RangeBean {
    }

}
