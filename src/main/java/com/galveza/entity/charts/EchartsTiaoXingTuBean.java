/*
 * Holds a chart whose category labels go in yAxisData rather than an x-axis list; its series start
 * as type "bar" and have no mark points.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsTiaoXingTuBean extends EchartsBaseBean {
    public String xAxisName;
    public String yAxisName;

    public List<String> legendData;

    public List<String> yAxisData;

    public List<SeriesData> seriesData;

    public static class SeriesData {
        public String name;
        public String type = "bar";
        public List<String> data;
    }
}
