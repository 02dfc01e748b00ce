package com.galveza.appcenter.proce.interf;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The app centre's requests: the first-level menu, one menu's tree, and the app-centre list.
 * Bodies are {status, result} (the first-level menu: {status, appList}).
 */
public interface AppCenterService {
    /**
     * Sent as a query flag, e.g. ?withChildren=true.
     */
    @GET("api2/appcenter/menu")
    Observable<String> getFirstLevelMenu(@Query("withChildren") boolean withChildren);

    /**
     * The id is placed in the path and URL-encoded by Retrofit.
     */
    @GET("api2/appcenter/menu/{id}")
    Observable<String> getMenuDetailsById(@Path("id") String id, @Query("withChildren") boolean withChildren);

    /**
     * The raw body comes back as text; callers parse it.
     */
    @GET("api2/appcenter/apps")
    Observable<String> getAppCenterData();
}
