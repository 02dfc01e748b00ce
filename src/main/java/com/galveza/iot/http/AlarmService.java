/*
 * Retrofit interface in which each method takes its full request path through @Url and returns the
 * raw response body as an Observable of String, so callers parse the body themselves.
 */
package com.galveza.iot.http;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The IoT requests; every path is relative to the app's server.
 */
public interface AlarmService {

    @GET
    Observable<String> get(@Url String url);

    @DELETE
    Observable<String> delete(@Url String url);

    /**
     * Sends each id as a repeated ids[] form field; for example, ids 3 and 7 become
     * ids[]=3&ids[]=7.
     */
    @FormUrlEncoded
    @POST
    Observable<String> postIds(@Url String url, @Field("ids[]") List<String> ids);

    /**
     * Sends five form fields; Retrofit leaves out any field whose value is null.
     */
    @FormUrlEncoded
    @POST
    Observable<String> confirm(@Url String url, @Field("id") String id, @Field("type") String type,
                               @Field("name") String name, @Field("handler") String handler,
                               @Field("time") String time);
}
