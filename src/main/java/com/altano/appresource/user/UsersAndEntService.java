package com.altano.appresource.user;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * =========================================
 * 获取基础信息
 * =========================================
 */
public interface UsersAndEntService {

    /**
     * 切换企业及用户列表
     */
    @GET("space-{entId}/api2/user/trusters")
    Observable<String> getUsersAndEnt(@Path("entId") String entId);


    /**
     * 切换企业
     */
    @GET("sapi/sysuser/authing/switchEnt")
    Observable<String> switchEnt(@Query("enterpriseId") String enterpriseId);


    /**
     * 切换用户
     */
    @FormUrlEncoded
    @POST("space-{entId}/my/switchUser")
    Observable<String> switchUsers(@Path("entId") String entId, @Field("user_id") String userId);
}
