/*
 * Declares three Retrofit GETs for user data within an entity, each returning the raw body.
 * getCoterieEntrance fixes type=coterie in its path, so it always sends that query parameter.
 */
package com.galveza.component_ayprivate.impl;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import io.reactivex.Observable;


public interface UserInfoApi {

    @GET("space-{entId}/api2/chatuser/sexemail")
    Observable<String> getSexEmail(@Path("entId") String entId, @Query("userId") String userId);

    @GET("space-{entId}/api2/user/info/appoint/{userId}")
    Observable<String> getAppointedUserInfo(@Path("entId") String entId, @Path("userId") String userId);

    @GET("space-{entId}/api2/user/entrance?type=coterie")
    Observable<String> getCoterieEntrance(@Path("entId") String entId);
}
