package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class DefValueUtil {
    public static String getDefaultValueForDateTime(DefaultBean p0) {
        return null;
    }

    public static String getDefaultValueForNumber(DefaultBean p0, Field p1) {
        return null;
    }

}
