package com.android.altano.proce.interf;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The workbench's requests (WorkbenchServiceImpl parses the bodies, all {status, result}): the
 * to-do list, the recently handled and started-by-me groups and their full lists, the notices,
 * and the workbench search.
 */
public interface WorkbenchService {
    @GET("api2/workbench/todo")
    Observable<String> getWorkBenchWorkList();

    /**
     * Retrofit leaves a null app out of the URL.
     */
    @GET("api2/workbench/recent")
    Observable<String> getWorkBenchRecentHandle(@Query("app") String app);

    @GET("api2/workbench/started")
    Observable<String> getWorkBenchIStarted(@Query("app") String app);

    /**
     * Under api2/message, not api2/workbench; paged by start and perPage.
     */
    @GET("api2/message/notice/data/all")
    Observable<String> getWorkBenchAllNewsPaging(@Query("start") int start, @Query("perPage") int perPage);

    @GET("api2/workbench/started/{type}")
    Observable<String> getIStartedModuleAllItems(@Path("type") String type);

    @GET("api2/workbench/recent/{type}")
    Observable<String> getRecentHandleModuleAllItems(@Path("type") String type);

    /**
     * Retrofit rejects a null key or value in this map.
     */
    @GET("api2/workbench/search")
    Observable<String> getWrokBenchSearchData(@QueryMap HashMap<String, String> param);
}
