/*
 * Retrofit interface for workbench menu lookups, URL shortening in both directions and a config
 * flag fetch; each returns the raw body as an Observable of String.
 */
package com.galveza.component_chat.inter;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WorkbenchMenuService {

    @GET("api2/data/menu/getcommonmenu/Client")
    Observable<String> getShortcutMenu();


    @GET("api2/data/menu/getmenudetail")
    Observable<String> getMenuDetail(@Query("menuId") String menuId);


    /**
     * A POST with no body: the long URL rides in the query string.
     */
    @POST("api2/widget/shorturl")
    Observable<String> getShortQRCode(@Query("long") String longUrl);


    @GET("api2/widget/shorturl")
    Observable<String> getLongQRCode(@Query("short") String shortUrl);

    @GET("api2/config/setting/LANYA")
    Observable<String> isNeedBluetooth();
}
