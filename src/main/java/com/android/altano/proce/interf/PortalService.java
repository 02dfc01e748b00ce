/*
 * Declares the portal's HTTP endpoints for Retrofit. Each method hands back the raw response body
 * as a String inside an RxJava Observable, and Retrofit only sends the request when that
 * Observable is subscribed. Path segments come from @Path arguments, and filters come from @Query
 * or @QueryMap arguments. Nothing is parsed or checked here.
 */
package com.android.altano.proce.interf;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The portal's requests (PortalServiceImpl parses the bodies): the portals, the portal's cards
 * and the main screen's tabs. Every body is {status, result} except the chart, which is
 * {status: 1000000, message, data}.
 */
public interface PortalService {
    @GET("api2/portal/list")
    Observable<String> getPortalList();

    /**
     * Takes no id, unlike getPortalDetailById below, which names the portal in the path.
     */
    @GET("api2/portal/detail")
    Observable<String> getPortalDetail();

    @GET("api2/portal/detail/{portalId}")
    Observable<String> getPortalDetailById(@Path("portalId") String portalId);

    /**
     * A POST with an id in the path and no request body.
     */
    @POST("api2/portal/switch/{portalId}")
    Observable<String> portalSwitch(@Path("portalId") String portalId);

    @GET("api2/portal/component/access/{groupId}")
    Observable<String> getAppStartComponentData(@Path("groupId") String groupId);

    @GET("api2/portal/component/message")
    Observable<String> getMessageNoticeComponentData(@QueryMap HashMap<String, String> params);

    @GET("api2/portal/component/work")
    Observable<String> getWorkBenchComponentData(@QueryMap HashMap<String, String> params);

    @GET("api2/portal/component/dataContent/{id}")
    Observable<String> getDatContentComponentData(@Path("id") String id);

    @GET("api2/portal/component/todo")
    Observable<String> getTodoAppComponentData(@QueryMap HashMap<String, String> params);

    @GET("api/dashboard/chart/{type}/{id}")
    Observable<String> getChartsComponentData(@Path("type") String type, @Path("id") String id, @Query("filter") String filter,
                                              @Query("width") String width, @Query("height") String height);

    @GET("api2/portal/tabs")
    Observable<String> getHomeTabData();
}
