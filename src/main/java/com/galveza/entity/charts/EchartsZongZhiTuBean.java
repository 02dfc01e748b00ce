/*
 * Adds only one string field, seriesData, to the base chart fields.
 */
package com.galveza.entity.charts;

public class EchartsZongZhiTuBean extends EchartsBaseBean{
   public String seriesData;  //业务表格名称
}
