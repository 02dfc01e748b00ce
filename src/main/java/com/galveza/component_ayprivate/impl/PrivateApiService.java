package com.galveza.component_ayprivate.impl;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Whether the enterprise shows the "latest posts" entry in the personal centre, as
 * {status: 200, result: true}.
 */
public interface PrivateApiService {
    /**
     * entId fills the path, so the answer is per enterprise.
     */
    @GET("space-{entId}/api2/coterie/latestpost/enabled")
    Observable<String> getLatestPostEnabled(@Path("entId") String entId);
}
