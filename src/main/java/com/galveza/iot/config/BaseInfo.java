/*
 * Holds relative request paths for the dashboard and alarm-dashboard endpoints. The strings ending
 * in "?" expect the caller to append the query parameters.
 */
package com.galveza.iot.config;

public class BaseInfo {


    /**
     * -----Dashboard
     */
    public static final String REQ_DASHBOARD_ALL_CLASSIFICATION = "api2/chartcategory/category";//所有分类
    /**
     * %s is a format placeholder for the category id that is shown, filled in by string formatting
     * before the request is sent.
     */
    public static final String REQ_DASHBOARD_CONFIG = "api/dashboard/config?isNewApp=1&showCategoryId=%s";//仪表盘api接口
    public static final String REQ_DASHBOARD_ANALYSIS = "api/dashboard/analysis?";//仪表盘统计数据
    public static final String REQ_DASHBOARD_DELETE_CHART = "api/dashboard/config?";//删除仪表盘图表



    public static final String WULIAN_REQ_DASHBOARD_CONFIG= "api2/device/alarmdashboard/Mobiledashboard";
    public static final String WULIAN_REQ_DASHBOARD_ANALYSIS = "api2/device/alarmdashboard/MobiledashDetail?";//仪表盘统计数据


}
