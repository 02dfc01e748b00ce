/*
 * Retrofit endpoints that return raw response bodies: the current user's data, and base info for
 * the userId query parameter.
 */
package com.galveza.work_world.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AccountInfoService {

    @GET("api2/user/data")
    Observable<String> getUserInfo();

    @GET("api2/user/info")
    Observable<String> getUserBaseInfo(@Query("userId")String userId);
}
