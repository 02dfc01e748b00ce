/*
 * Retrofit declarations for the notice endpoints. One GET fills the workType path segment and
 * sends the map as query parameters. One DELETE sends its conditions only as query parameters.
 */
package com.android.altano.proce.interf;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HomePageDataService {
    @GET("api2/message/notice/data/{workType}")
    Observable<String> getNoticeData(@Path("workType") String workType, @QueryMap HashMap<String, String> map);

    @DELETE("api2/message/notice")
    Observable<String> deleteNoticeData(@QueryMap Map<String, String> data);
}
