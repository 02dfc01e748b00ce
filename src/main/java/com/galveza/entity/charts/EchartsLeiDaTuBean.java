/*
 * Holds a list of indicators, each with a name and an integer maximum, plus named series whose int
 * arrays hold their values; legend entries are a plain array here, not a list.
 */
package com.galveza.entity.charts;

import java.io.Serializable;
import java.util.List;

public class EchartsLeiDaTuBean extends EchartsBaseBean {

    public String seriesName;
    public String[] legendData;

    public List<Indicator> indicator;

    public List<SeriesData> seriesData;

    public static class SeriesData implements Serializable {
        public String name;
        public int[] value;
    }

    public static class Indicator implements Serializable {
        public String name;
        public int max;
    }

}
