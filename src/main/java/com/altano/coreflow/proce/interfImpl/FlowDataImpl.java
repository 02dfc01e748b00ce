package com.altano.coreflow.proce.interfImpl;

import com.altano.coreflow.workflow.core.models.Field;
import java.util.List;

public class FlowDataImpl {
    public static Object loadSlaveData(Object p0, String p1, List<Field> p2) {
        return null;
    }

}
