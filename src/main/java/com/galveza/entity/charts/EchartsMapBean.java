/*
 * Holds map chart data as nested objects. Each series starts as type "map" with mapType "china",
 * roaming on, labels shown in both normal and emphasis states and a scale lower limit of 1. The
 * holder classes are created in field initializers, so a new series already has its whole label
 * and scale tree and only needs a name and data.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsMapBean extends EchartsBaseBean {

    public List<SeriesBean> seriesData;
    public List<String> legendData;

    public static class SeriesDataScaleLimitBean {
        public int min = 1;
    }

    public static class SeriesDataLabelEmphasisBean {
        public boolean show = true;
    }

    public static class SeriesDataLabelNormalBean {
        public boolean show = true;
    }

    public static class SeriesDataLabelBean {
        public SeriesDataLabelNormalBean normal = new SeriesDataLabelNormalBean();
        public SeriesDataLabelEmphasisBean emphasis = new SeriesDataLabelEmphasisBean();
    }

    public static class SeriesBean {
        public String name;
        public String type = "map";
        public String mapType = "china";
        public boolean roam = true;
        public SeriesDataLabelBean label = new SeriesDataLabelBean();
        public List<SeriesDataBean> data;
        public SeriesDataScaleLimitBean scaleLimit = new SeriesDataScaleLimitBean();
    }

    /**
     * One region entry; the value is a string, so numbers must be formatted before they are
     * stored.
     */
    public static class SeriesDataBean {
        public String name;
        public String value;
    }
}
