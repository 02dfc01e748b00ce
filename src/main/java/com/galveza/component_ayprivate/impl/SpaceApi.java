package com.galveza.component_ayprivate.impl;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Path;

/**
 * A user's space: the enterprises the user belongs to and the jobs held in each, as
 * {status, code: 200, result: [EntJob...]}; and the user's QR card text.
 */
public interface SpaceApi {
    /**
     * Both ids are path segments, and both must be non-null for Retrofit to build the URL.
     */
    @GET("space-{entId}/api2/user/space/{userId}")
    Observable<String> getEntJobs(@Path("entId") String entId, @Path("userId") String userId);

    /**
     * The text of the user's QR card when the caller has none, as {status, result: text}.
     */
    @GET("space-{entId}/api2/user/qrcode/{userId}")
    Observable<String> getQrcode(@Path("entId") String entId, @Path("userId") String userId);

    /**
     * Whether the user hides the colleague's work-world posts, as {status: 1000000, data: true}.
     */
    @GET("space-{entId}/api2/coterie/shield/{userId}")
    Observable<String> getWorkWorldShield(@Path("entId") String entId, @Path("userId") String userId);

    /**
     * Retrofit writes the boolean as the query text "true" or "false".
     */
    @PUT("space-{entId}/api2/coterie/shield/{userId}")
    Observable<String> setWorkWorldShield(@Path("entId") String entId, @Path("userId") String userId, @Query("shield") boolean shield);
}
