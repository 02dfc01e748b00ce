/*
 * Holds line chart data: axis names, x-axis labels, legend entries and series that start as
 * unsmoothed type "line". Its SeriesPoint and SeriesPointData classes describe mark points as
 * named, typed entries and are reused by EchartsBarBean, EchartsDuiJiZhuZhuangTuBean and
 * EchartsSanDianTuBean.
 */
package com.galveza.entity.charts;

import java.io.Serializable;
import java.util.List;

public class EchartsQuShiTuBean extends EchartsBaseBean {

    public String xAxisName;
    public String yAxisName;
    public List<String> legendData;
    public List<SeriesData> seriesData;
    public List<String> xAxisData;

    public static class SeriesPointData implements Serializable {
        public String name;
        public String type;
    }

    public static class SeriesPoint implements Serializable {
        public List<SeriesPointData> data;
    }

    public static class SeriesData {
        public String name;
        public String type = "line";
        public boolean smooth = false;
        public List<String> data;
        public SeriesPoint markPoint;
    }
}
