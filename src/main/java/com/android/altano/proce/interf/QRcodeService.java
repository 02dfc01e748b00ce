/*
 * Retrofit declarations for scan login. Two GETs under api2/user/scanlogin pass uuid and user_id
 * as query parameters, and one GET takes its whole address from the caller through @Url.
 */
package com.android.altano.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface QRcodeService {

    //建立二维码uuid
    @GET("api2/user/scanlogin/changestatus")
    Observable<String> getQRcode(@Query("uuid") String uuid);

    //扫码后提交uuid和当前用户id
    @GET("api2/user/scanlogin")
    Observable<String> submit(@Query("uuid")String uuid, @Query("user_id") String userid);

    //根据二维码地址获取信息
    @GET
    Observable<String> getInfoByQrcode(@Url String url);
}
