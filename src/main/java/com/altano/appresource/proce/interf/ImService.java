package com.altano.appresource.proce.interf;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The chat identity of an enterprise user.
 */
public interface ImService {

    /**
     * The body comes back as a String, so callers parse the JSON themselves.
     */
    @GET("api2/im/userinfo")
    Observable<String> getImUserinfo(@Query("entUserId") String entUserId);
}
