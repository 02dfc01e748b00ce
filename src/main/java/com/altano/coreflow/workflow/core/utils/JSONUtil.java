package com.altano.coreflow.workflow.core.utils;

import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.NextNodeUser;
import com.altano.coreflow.workflow.core.models.Node;
import com.altano.coreflow.workflow.core.models.SlaveItem;
import java.util.List;

public class JSONUtil {
    public static String toJSONString(Node p0, String p1) {
        return null;
    }

    public static String toDraftJSONString(Node p0, String p1, List<String> p2) {
        return null;
    }

    public static String toJSONString(SlaveItem p0) {
        return null;
    }

    public static Object getNextNodeUser(List<NextNodeUser> p0) {
        return null;
    }

    public static Object getFieldValue(List<Field> p0) {
        return null;
    }

}
