/*
 * Holds legend entries and a list of name and string value pairs, with no axis fields.
 */
package com.galveza.entity.charts;

import java.util.List;

public class EchartsShanXingTuBean extends EchartsBaseBean {

    public List<String> legendData;

    public List<SeriesData> seriesData;
    public static class SeriesData {
        public String name;
        public String value;
    }

}
