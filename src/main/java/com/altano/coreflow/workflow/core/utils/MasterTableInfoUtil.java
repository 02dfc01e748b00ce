package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;
import java.util.Map;

public class MasterTableInfoUtil {
    public static Map<String,Object> getDefaultValueInfo(String p0, String p1, List<Field> p2) {
        return null;
    }

}
