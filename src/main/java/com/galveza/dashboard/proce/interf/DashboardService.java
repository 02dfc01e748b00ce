/*
 * Retrofit endpoints for the dashboard, each returning the raw response body as an Observable
 * String for DashboardServiceImpl to parse. @QueryMap turns each map entry into a query parameter,
 * including on the DELETE call. getDashBoardCharts uses a path with a leading slash, which
 * Retrofit resolves from the host root rather than under the base URL's path.
 */
package com.galveza.dashboard.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface DashboardService {
    // dashboard api

    @GET("api/dashboard/config")
    Observable<String> getDashBoardConfigList(@QueryMap Map<String, String> map);

    @GET("api/dashboard/analysis")
    Observable<String> getDashBoardChartDetails(@QueryMap Map<String, String> map);

    @DELETE("api/dashboard/config")
    Observable<String> deleteChartByIdAndMode(@QueryMap Map<String, String> map);

    @GET("api2/chartcategory/category")
    Observable<String> getAllClassifications();

    /**
     * 获取仪表盘下的图表
     *
     * @param map 参数
     */
    @GET("/appcenter/echarts")
    Observable<String> getDashBoardCharts(@QueryMap Map<String, String> map);
}
