/*
 * Holds a line chart's settings as flat fields: a type string, integer y-axis bounds, a legend
 * image address, an array of time labels and an array of integer steps.
 */
package com.galveza.entity.charts;

import java.util.Arrays;

public class EchartsLineBean extends EchartsBaseBean {

    public String type;   //图表类型
    public int maxValue;    //y 轴 最大值
    public int minValue;     //Y轴最小值
    public String imageUrl;    //图例的图片地址
    public String[] times;
    public int[] steps;


    /**
     * Uses Arrays.toString so the array contents print instead of identity hashes; title comes
     * from the base bean, and the base bean's other fields are left out.
     */
    @Override
    public String toString() {
        return "EchartsLineBean{" +
                "type='" + type + '\'' +
                ", title='" + title + '\'' +
                ", maxValue=" + maxValue +
                ", minValue=" + minValue +
                ", imageUrl='" + imageUrl + '\'' +
                ", times=" + Arrays.toString(times) +
                ", steps=" + Arrays.toString(steps) +
                '}';
    }
}
