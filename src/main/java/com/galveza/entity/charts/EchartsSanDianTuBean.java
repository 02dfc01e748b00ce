/*
 * Holds point data whose series start as type "scatter", keep their values as strings and can
 * carry mark points from EchartsQuShiTuBean.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsSanDianTuBean extends EchartsBaseBean {
    public String xAxisName;
    public String yAxisName;

    public List<String> legendData;

    public List<String> xAxisData;

    public List<SeriesBean> seriesData;

    public static class SeriesBean {
        public String name;
        public String type = "scatter";
        public List<String> data;
        public EchartsQuShiTuBean.SeriesPoint markPoint;
    }
}
