/*
 * Retrofit interface whose one call puts the enterprise id into the path and the user id into the
 * query, and returns the raw reply body as an Observable string for the caller to parse.
 */
package com.altano.appresource.api;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * A user's jobs in an enterprise (OtherSpaceActivity). Reply: {"status":200,"code":200,"result":[...]}.
 * The path is not known from the tree.
 */
public interface IntegralService {

    @GET("space-{entId}/api2/integral/user/jobs")
    Observable<String> getUserEntJobs(@Path("entId") String entId, @Query("userId") String userId);
}
