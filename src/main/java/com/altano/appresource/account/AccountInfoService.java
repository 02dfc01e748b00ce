/*
 * Declares the account HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable that emits the raw response body as a String, leaving parsing to the caller.
 * Form-encoded methods send their @Field or @FieldMap entries as the request body, while GET
 * methods carry any parameters in the query string.
 */
package com.altano.appresource.account;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AccountInfoService {
    @GET("api2/user/data")
    Observable<String> getUserInfo();

    /**
     * Posts to the same path that getUserInfo reads, with the whole payload in a single form field
     * named data.
     */
    @FormUrlEncoded()
    @POST("api2/user/data")
    Observable<String> modifyUserInfo(@Field("data") String data);

    /**
     * Each map key becomes a form field name exactly as given; AccountInfoServieImpl.userTrust
     * fills user_id and truster.
     */
    @FormUrlEncoded()
    @POST("api/user/trust")
    Observable<String> userTrust(@FieldMap Map<String, String> paramsMap);

    /**
     * 设置不信任所有的人。
     */
    @GET("api/user/trust/close")
    Observable<String> closeTruster();

    @GET("api/user/trust/status")
    Observable<String> getTrusteStatus();

    @GET("api2/user/info")
    Observable<String> getUserBaseInfo(@Query("userId") String userId);

    @FormUrlEncoded()
    @PUT("api/user/info")
    Observable<String> updateUserInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * Paired with closeTruster: both are parameterless GETs that switch the trust setting on the
     * server.
     */
    @GET("api/user/trust/open")
    Observable<String> openTruster();

    /**
     * 验证控制接口
     */
    @FormUrlEncoded
    @PUT("api2/verifycode/sms/verifytwo")
    Observable<String> controlVerifyTwo(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取短信验证码
     */
    @GET()
    Observable<String> fetchSmsCode(@Url String url, @QueryMap Map<String, String> paramsMap);

    /**
     * 检查手机号可用性
     */
    @PUT("api2/user/unique")
    @FormUrlEncoded
    Observable<String> checkPhoneNumber(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded()
    @POST("api2/verifycode/sms/phonebind")
    Observable<String> bindPhoneNumber(@FieldMap Map<String, String> paramsMap);

    /**
     * 获取邮箱验证码
     */
    @GET("api2/verifycode/email/send/emailbind")
    Observable<String> fetchEmailCode(@QueryMap Map<String, String> paramsMap);

    /**
     * Uses the same path and verb as checkPhoneNumber, so only the fields supplied in the map tell
     * the two checks apart.
     */
    @PUT("api2/user/unique")
    @FormUrlEncoded
    Observable<String> checkEmailNumber(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded()
    @POST("api2/verifycode/email/emailbind")
    Observable<String> bindEmailNumber(@FieldMap Map<String, String> paramsMap);

    @FormUrlEncoded()
    @POST("api/user/password")
    Observable<String> modifyPwd(@FieldMap Map<String, String> paramsMap);
}
