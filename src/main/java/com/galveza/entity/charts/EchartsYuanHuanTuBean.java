/*
 * Same shape as EchartsShanXingTuBean: legend entries plus name and string value pairs, and
 * nothing else.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsYuanHuanTuBean extends EchartsBaseBean {

    public List<String> legendData;

    public List<SeriesData> seriesData;
    public static class SeriesData {
        public String name;
        public String value;
    }
}
