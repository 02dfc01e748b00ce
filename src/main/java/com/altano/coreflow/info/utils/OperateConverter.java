package com.altano.coreflow.info.utils;

import com.altano.coreflow.workflow.core.models.Operate;
import java.util.List;

public class OperateConverter {
    public static List<Operate> convert(List<Operate> p0) {
        return null;
    }

    public static void applyWatchState(List<Operate> p0, String p1) {
    }

}
