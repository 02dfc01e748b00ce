/*
 * Declares the HTTP endpoints for login, second-step verification, registration, password reset
 * and third-party account linking as Retrofit methods that each emit one RxJava Observable.
 * Form-encoded POSTs send @Field or @FieldMap pairs, and GETs send @Query parameters. The paths
 * are relative, so the base URL comes from whichever Retrofit instance creates the service.
 */
package com.galveza.component_login.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit endpoints of login, registration, password reset and third-party accounts. Every call
 * returns the raw response body as a string, which LoginServieImpl or the caller parses.
 */
public interface LoginService {
    /**
     * 旧版登录
     */
    @FormUrlEncoded
    @POST("sapi/login")
    Observable<String> login(@Field("loginId") String loginId, @Field("password") String password);

    /**
     * The form fields come wholly from the map, so the caller decides which keys are sent.
     */
    @FormUrlEncoded
    @POST("sapi/login/v2")
    Observable<String> loginV2(@FieldMap Map<String, String> params);

    @GET("sapi/login/userInfo")
    Observable<String> loginUserInfo();

    @GET("sapi/logout")
    Observable<String> logout();

    /**
     * 二次验证：发送与校验短信验证码
     */
    @FormUrlEncoded
    @POST("sapi/login/verifytwo/send")
    Observable<String> getVertifyCode(@Field("loginId") String loginId);

    @FormUrlEncoded
    @POST("sapi/login/verifytwo/check")
    Observable<String> vCodeVeritify(@Field("loginId") String loginId, @Field("code") String code);

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("sapi/user/register/v1/sms/send")
    Observable<String> getSmsCode(@Field("phone") String phone);

    @FormUrlEncoded
    @POST("sapi/user/register/v1/sms/check")
    Observable<String> checkSmsCode(@Field("phone") String phone, @Field("code") String code);

    /**
     * Sends the phone and SMS code again, together with the invite code, in one form.
     */
    @FormUrlEncoded
    @POST("sapi/user/register/v1/invitecode/check")
    Observable<String> checkCodeByICode(@Field("phone") String phone, @Field("code") String code,
                                        @Field("inviteCode") String inviteCode);

    @GET("sapi/user/register/v1/realname/check")
    Observable<String> checkRealName(@Query("realName") String realName);

    @FormUrlEncoded
    @POST("sapi/user/register/v1/ent/check")
    Observable<String> checkEntName(@Field("phone") String phone, @Field("entName") String entName);

    @GET("sapi/user/register/v1/ent/id")
    Observable<String> checkEntNameAndGetEntId(@Query("entName") String entName);

    @FormUrlEncoded
    @POST("sapi/user/register/v1/create")
    Observable<String> createUser(@FieldMap Map<String, String> params);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("sapi/user/password/reset/sendcode")
    Observable<String> resetPswSendCode(@Field("target") String target);

    @FormUrlEncoded
    @POST("sapi/user/password/reset/checkcode")
    Observable<String> resetPswCheckCode(@Field("target") String target, @Field("code") String code);

    /**
     * Sends the target, the new password and the code together in one form.
     */
    @FormUrlEncoded
    @POST("sapi/user/password/reset/submit")
    Observable<String> resetPswSet(@Field("target") String target, @Field("password") String password,
                                   @Field("code") String code);

    /**
     * 第三方账号
     */
    @GET("sapi/oauth/uid")
    Observable<String> getUIDByOpenId(@Query("type") String type, @Query("openId") String openId);

    /**
     * As with loginV2, the form fields come from the caller's map.
     */
    @FormUrlEncoded
    @POST("sapi/oauth/bind")
    Observable<String> oathBind(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sapi/oauth/unbind")
    Observable<String> oathUnBind(@Field("type") String type, @Field("password") String password);

    @GET("sapi/oauth/status")
    Observable<String> oauthStatus();
}
