/*
 * Holds a single series as a flat string list named by seriesName, along with axis names, legend
 * entries and x-axis labels.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsZhiFangTuBean extends EchartsBaseBean {

    public String xAxisName;
    public String yAxisName;
    public String seriesName;


    public List<String> legendData;
    public List<String> xAxisData;
    public List<String> seriesData;
}
