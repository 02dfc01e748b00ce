/*
 * Declares one Retrofit GET that fetches app info by app type, app id and instance id, all placed
 * in the path, and returns the raw body as a string.
 */
package com.galveza.messagecenter.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

public interface OrgService {

    @GET("api2/app/info/{appType}/{appId}/{instanceId}")
    Observable<String> getTalkDetail(@Path("appType") String appType,
                                     @Path("appId") String appId,
                                     @Path("instanceId") String instanceId);
}
