/*
 * Declares Retrofit endpoints for account-security and trust calls. Each returns the raw response
 * body as a String inside an RxJava Observable, so decoding and error checks happen in the caller.
 * Most paths start with space-{entId}, filled from the entId argument. Payloads go as a JSON
 * RequestBody, a query map or form fields, depending on the method.
 */
package com.galveza.component_ayprivate.impl;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;


public interface AccountSecurityApi {

    @POST("space-{entId}/sapi/sysuser/authing/verifyTwo")
    Observable<String> verifyTwoFactor(@Path("entId") String entId, @Body RequestBody body);

    /**
     * Issues a PUT with a body, not a read, and submitAuthInfo uses it to send updated auth info.
     */
    @PUT("space-{entId}/sapi/sysuser/authing/info")
    Observable<String> getAuthInfo(@Path("entId") String entId, @Body RequestBody body);

    @POST("space-{entId}/sapi/sysuser/authing/password")
    Observable<String> updatePassword(@Path("entId") String entId, @Body RequestBody body);

    @POST("space-{entId}/sapi/sysuser/authing/email")
    Observable<String> updateEmail(@Path("entId") String entId, @Body RequestBody body);

    @POST("space-{entId}/sapi/sysuser/authing/phone/bind")
    Observable<String> bindPhone(@Path("entId") String entId, @Body RequestBody body);

    /**
     * Has no space prefix, so it resolves against the base URL without an entity id.
     */
    @GET("sapi/user/register/v1/email/unique")
    Observable<String> checkEmailUnique(@QueryMap Map<String, String> params);

    @GET("space-{entId}/api2/verifycode/email/send/emailbind")
    Observable<String> sendBindEmailCode(@Path("entId") String entId, @QueryMap Map<String, String> params);

    @GET
    Observable<String> getByUrl(@Url String url, @QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("space-{entId}/api/user/trust")
    Observable<String> createTrust(@Path("entId") String entId, @FieldMap Map<String, String> fields);

    @GET("space-{entId}/api/user/trust/close")
    Observable<String> closeTrust(@Path("entId") String entId);

    @GET("space-{entId}/api/user/trust/open")
    Observable<String> openTrust(@Path("entId") String entId);

    @GET("space-{entId}/api/user/trust/status")
    Observable<String> getTrustStatus(@Path("entId") String entId);

    @POST("space-{entId}/sapi/user/organization/user/disable")
    Observable<String> disableOrgUser(@Path("entId") String entId, @Body RequestBody body);
}
