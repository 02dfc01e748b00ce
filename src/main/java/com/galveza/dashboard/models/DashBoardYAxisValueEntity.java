/*
 * Holds one x-axis label together with a map from each legend name to that legend's list of string
 * values.
 */
package com.galveza.dashboard.models;

import java.util.HashMap;
import java.util.List;

public class DashBoardYAxisValueEntity {
    /**
     * The getter hands back this same map instance, so callers that edit it change this entity.
     */
    private HashMap<String, List<String>> legendAndValus;

    private String xAxis;

    public String getxAxis() {
        return this.xAxis;
    }

    public void setxAxis(String str) {
        this.xAxis = str;
    }

    public HashMap<String, List<String>> getLegendAndValus() {
        return this.legendAndValus;
    }

    public void setLegendAndValus(HashMap<String, List<String>> hashMap) {
        this.legendAndValus = hashMap;
    }
}
