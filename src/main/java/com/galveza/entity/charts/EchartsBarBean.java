/*
 * Holds the data for one bar chart: axis names, legend entries, x-axis category labels and a list
 * of series, each with its own string values and optional mark points.
 */
package com.galveza.entity.charts;

import java.io.Serializable;
import java.util.List;

public class EchartsBarBean extends EchartsBaseBean {
    public String xAxisName;
    public String yAxisName;

    public List<String> legendData;
    public List<String> xAxisData;

    public List<SeriesBean> seriesData;

    /**
     * A nested class does not pick up Serializable from the outer bean, so each series declares it
     * itself; its markPoint type is shared with EchartsQuShiTuBean.
     */
    public static class SeriesBean implements Serializable {
        public String name;
        public String type = "bar";
        public List<String> data;
        public EchartsQuShiTuBean.SeriesPoint markPoint;
    }
}
