/*
 * Declares Retrofit endpoints for home-page notices. A GET fetches notice data for a work type
 * given in the path, with query parameters taken from a map. A DELETE takes its query parameters
 * from a map. Both return the raw body as a string.
 */
package com.galveza.messagecenter.proce.interf;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface HomePageDataService {

    @GET("api2/message/notice/data/{workType}")
    Observable<String> getNoticeData(@Path("workType") String workType, @QueryMap HashMap<String, String> params);

    @DELETE("api2/message/notice")
    Observable<String> deleteNoticeData(@QueryMap Map<String, String> params);
}
