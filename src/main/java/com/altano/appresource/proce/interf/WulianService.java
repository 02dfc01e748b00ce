/*
 * Retrofit GET to a full URL supplied on each call, emitting the raw response body as a String.
 */
package com.altano.appresource.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Url;

public interface WulianService {
    @GET
    Observable<String> getDeviceStatus(@Url String url);
}
