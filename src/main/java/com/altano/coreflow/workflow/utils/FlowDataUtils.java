package com.altano.coreflow.workflow.utils;

import com.altano.coreflow.workflow.models.FlowData;
import java.util.List;

public class FlowDataUtils {
    public static void setFieldColor(List<FlowData> p0) {
    }

}
