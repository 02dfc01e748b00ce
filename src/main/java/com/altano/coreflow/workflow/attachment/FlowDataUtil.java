package com.altano.coreflow.workflow.attachment;

import com.altano.coreflow.workflow.models.FlowData;
import java.util.List;

public class FlowDataUtil {
    public static String getNodeId(FlowData p0) {
        return null;
    }

    public static String getNodeTitle(FlowData p0) {
        return null;
    }

    public static String getNodeIds(FlowData p0) {
        return null;
    }

    public static String getStepId(FlowData p0) {
        return null;
    }

    public static void prepareList(List<FlowData> p0) {
    }

}
