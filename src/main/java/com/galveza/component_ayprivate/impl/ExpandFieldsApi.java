/*
 * Declares one Retrofit GET that fetches a user's expand-field data within an entity and returns
 * the raw body.
 */
package com.galveza.component_ayprivate.impl;

import retrofit2.http.GET;
import retrofit2.http.Path;

import io.reactivex.Observable;


public interface ExpandFieldsApi {

    @GET("space-{entId}/api2/user/expandfields/data/{userId}")
    Observable<String> getExpandFieldsData(@Path("entId") String entId, @Path("userId") String userId);
}
