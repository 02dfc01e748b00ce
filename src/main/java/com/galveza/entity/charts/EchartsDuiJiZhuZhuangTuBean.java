/*
 * Holds the data for a bar chart whose series can be grouped: it matches EchartsBarBean, but each
 * series also carries a stack name.
 */
package com.galveza.entity.charts;

import java.io.Serializable;
import java.util.List;

public class EchartsDuiJiZhuZhuangTuBean extends EchartsBaseBean {
    public String xAxisName;
    public String yAxisName;

    public List<String> legendData;

    public List<String> xAxisData;

    public List<SeriesData> seriesData;

    public static class SeriesData implements Serializable {
        public String stack;
        public String name;
        public String type ="bar";
        public List<String> data;
        public EchartsQuShiTuBean.SeriesPoint markPoint;
    }
}
