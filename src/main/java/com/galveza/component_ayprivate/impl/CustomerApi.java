package com.galveza.component_ayprivate.impl;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The customer-service assistant ("启小秘"). The tree names no path for it; these were chosen here:
 * whether the enterprise has it for the user ({status: 200, result: true}), and a message to it
 * from the customer-service screen ({status: 200}).
 */
public interface CustomerApi {
    /**
     * entId fills the path segment, so each enterprise's request goes under its own space prefix.
     */
    @GET("space-{entId}/api2/customer/service/open")
    Observable<String> isCustomerServiceOpen(@Path("entId") String entId, @Query("userId") String userId);

    @FormUrlEncoded
    @POST("space-{entId}/api2/customer/service/message")
    Observable<String> sendMessage(@Path("entId") String entId, @Field("userId") String userId, @Field("content") String content);
}
