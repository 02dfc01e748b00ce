/*
 * Holds a chart's axis names, x-axis labels and legend entries, with the series values kept as one
 * flat list of strings.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsKongZhiTubean extends EchartsBaseBean {
    public List<String> xAxisData;
    public List<String> legendData;
    public List<String> seriesData;
    public String yAxisName;
    public String xAxisName;
}
