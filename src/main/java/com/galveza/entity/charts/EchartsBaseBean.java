/*
 * Base for every chart bean in this package: it carries the chart's type names, title, a raw data
 * string and a legend flag, plus integer codes for each chart kind. Subclasses add their own axis,
 * legend and series fields and are all Serializable through this class. The getters and setters
 * only read and write the public fields, so both kinds of access see the same values.
 */
package com.galveza.entity.charts;

import java.io.Serializable;

public class EchartsBaseBean implements Serializable {

    /**
     * Chart-kind codes: -1 is the default, and the rest run from 0 to 12 with no gaps, one per
     * kind.
     */
    public final static int ECHARTS_TYPE_DEFAULT = -1;
    public final static int ECHARTS_TYPE_ZHIFANGTU = 0;
    public final static int ECHARTS_TYPE_LEIDATU = 1;
    public final static int ECHARTS_TYPE_TIAOXINGTU = 2;
    public final static int ECHARTS_TYPE_DUIJIZHUZHUANGTU = 3;
    public final static int ECHARTS_TYPE_SHANXINGTU = 4;
    public final static int ECHARTS_TYPE_YUANHUANTU = 5;
    public final static int ECHARTS_TYPE_ZHUZHUANGTU = 6;
    public final static int ECHARTS_TYPE_SANDIANTU= 7;
    public final static int ECHARTS_TYPE_DITU = 8;
    public final static int ECHARTS_TYPE_KONGZHITU = 9;
    public final static int ECHARTS_TYPE_QUSHITU = 10;
    public final static int ECHARTS_TYPE_ZONGZHITU = 11;
    public final static int ECHARTS_TYPE_BAOBIAO = 12;

    public String echartsEnName;    //表格英文类型，如 zhifangtu等
    public String echartsName;      //表格中文名称,如 直方图等
    public String title;      //表格标题

    public String data;

    /**
     * A boxed Boolean, so a setter can store null; it starts as true, so the legend shows unless a
     * caller turns it off.
     */
    public Boolean showLegend = true;      //是否显示图例


    public String getEchartsName() {
        return echartsName;
    }

    public void setEchartsName(String echartsName) {
        this.echartsName = echartsName;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }


    public String getEchartsEnName() {
        return echartsEnName;
    }

    public void setEchartsEnName(String echartsEnName) {
        this.echartsEnName = echartsEnName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getShowLegend() {
        return showLegend;
    }

    public void setShowLegend(Boolean showLegend) {
        this.showLegend = showLegend;
    }
}
