package com.galveza.component_chat.inter;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The user's favourite chat messages (the "我的收藏" screen): list, add (data = a JSON array of
 * messages), delete (data = a JSON array of favMsgUid). The tree names no path for them; these
 * are the chat API's api2/chat/... form.
 */
public interface FavoriteMsgService {

    /**
     * The list is paged by page and limit.
     */
    @GET("api2/chat/favorite")
    Observable<String> getFavorites(@Query("page") int page, @Query("limit") int limit);

    /**
     * data is favoritesOf's JSON array, sent as a form field.
     */
    @FormUrlEncoded
    @POST("api2/chat/favorite")
    Observable<String> addFavorites(@Field("data") String data);

    /**
     * The uid list goes as a JSON array string in a query parameter, because this DELETE carries
     * no body.
     */
    @DELETE("api2/chat/favorite")
    Observable<String> deleteFavorites(@Query("data") String data);
}
