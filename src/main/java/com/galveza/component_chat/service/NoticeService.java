package com.galveza.component_chat.service;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The notice-account endpoints (platform notices, business and service reminders, their saved
 * filters and the subscriptions). Every call returns the raw body; the newer API answers
 * {"status":200,"code":200,"result":...,"msg":...}. The paths are this build's: the first commit
 * does not name them.
 */
public interface NoticeService {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path; that URL
     * must end in "/".
     */
    @POST("api2/notice/delete")
    Observable<String> deleteNotices(@Body RequestBody body);

    @POST("api2/notice/read")
    Observable<String> markNoticesRead(@Body RequestBody body);

    /** The business reminders' read call: the same body as markNoticesRead. */
    @POST("api2/notice/read")
    Observable<String> setNoticesRead(@Body RequestBody body);

    /** In the space's address form (as the app's other per-space calls): a @Path may not follow a @Query. */
    @DELETE("space-{entId}/api2/notice/filter/{id}")
    Observable<String> deleteFilter(@Path("entId") String entId, @Path("id") String id);

    /**
     * Retrofit leaves a null String query out of the URL; the int limit, start and status are
     * always sent.
     */
    @GET("api2/notice/list")
    Observable<String> getNotices(@Query("from") String from, @Query("targetId") String targetId,
                                  @Query("limit") int limit, @Query("start") int start,
                                  @Query("type") String type, @Query("status") int status);

    /**
     * Takes the same parameters as getNotices, on the remind path.
     */
    @GET("api2/notice/remind")
    Observable<String> getServiceNotices(@Query("from") String from, @Query("targetId") String targetId,
                                         @Query("limit") int limit, @Query("start") int start,
                                         @Query("type") String type, @Query("status") int status);

    /**
     * Query parameters and a JSON filter body together: entId and from go in the URL, not in the
     * filter.
     */
    @POST("api2/notice/remind/search")
    Observable<String> searchServiceNotices(@Query("entId") String entId, @Query("from") String from,
                                            @Query("limit") int limit, @Query("start") int start,
                                            @Body RequestBody filter);

    @GET("api2/notice/filter")
    Observable<String> getFilterTags(@Query("entId") String entId, @Query("from") String from);

    @POST("api2/notice/filter")
    Observable<String> addFilterTag(@Query("entId") String entId, @Body RequestBody filter);

    /**
     * entId and id are path segments, so Retrofit rejects a null one with an
     * IllegalArgumentException.
     */
    @PUT("space-{entId}/api2/notice/filter/{id}")
    Observable<String> updateFilterTag(@Path("entId") String entId, @Path("id") String id, @Body RequestBody filter);

    @GET("api2/notice/types")
    Observable<String> getNoticeTypes(@Query("entId") String entId, @Query("from") String from);

    @GET("api2/notice/subscribe/platforms")
    Observable<String> getSubscribeList();

    @GET("api2/notice/subscribe/apps")
    Observable<String> querySubscribe(@Query("entId") String entId, @Query("keyword") String keyword);

    @POST("api2/notice/subscribe")
    Observable<String> setSubscribe(@Body RequestBody body);
}
