/*
 * Retrofit interface for chat endpoints: token, user and group lookups, conversation management,
 * mention-member lists and a message post. Every method returns the raw body as an Observable of
 * String for the caller to parse.
 */
package com.galveza.component_chat.inter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ImService {

    @GET("api2/chat/token")
    Observable<String> getIMToken();

    @GET("api2/chatuser/infobyimid")
    Observable<String> getUserInfoByImId(@Query("imuserId") String imuserId);

    /**
     * Hits the same endpoint with the same parameter as getUserInfoByImId; the two differ only by
     * name.
     */
    @GET("api2/chatuser/infobyimid")
    Observable<String> getUserInfoByImIdBack(@Query("imuserId") String imuserId);

    @GET("api2/chatuser/infobyuserid")
    Observable<String> getImUserinfo(@Query("userId") String userId);

    @GET("api2/groupinfo/group")
    Observable<String> getGroupinfo(@Query("groupId") String groupId);

    /**
     * Same endpoint and parameter as getGroupinfo above.
     */
    @GET("api2/groupinfo/group")
    Observable<String> getGroupinfoBack(@Query("groupId") String groupId);


    @GET("api2/groupusers/bygroupid")
    Observable<String> getGroupMember(@Query("groupId") String groupId);

    /**
     * Every entry of the map is sent as its own query parameter.
     */
    @GET("api2/chat/conversation/createConversation")
    Observable<String> createConversation(@QueryMap Map<String, String> cacheParams);

    @FormUrlEncoded
    @POST("api2/chat/conversation/addConversationMember")
    Observable<String> addConversationMember(@Field("data") String data);

    @GET("api2/chat/conversation/editConversation")
    Observable<String> editConversation(@Query("conversationId") String conversationId, @Query("conversationName") String conversationName);


    /**
     * A DELETE whose parameters come entirely from the map, each sent as a query parameter.
     */
    @DELETE("api2/conversation/conversation")
    Observable<String> quitConversationMember(@QueryMap Map<String, String> cacheParams);


    @GET("api2/groupusers/allalphabet")
    Observable<String> getAtMemberList(@Query("groupId") String groupId);

    /**
     * loadCount is sent as a string query value, not an int.
     */
    @GET("api2/groupusers/initials")
    Observable<String> getAtMemberListByGroupName(@Query("groupId") String groupId, @Query("groupName") String groupName, @Query("loadCount") String loadCount);

    @GET("api2/groupusers/searchuser")
    Observable<String> getAtMemberBySearch(@Query("groupId") String groupId, @Query("words") String words, @Query("page") String page);

    @GET("api2/groupinfo/byuser")
    Observable<String> getAllDptGroupinfo();

    @GET("api2/conversation/conversation")
    Observable<String> getConversationList();

    /**
     * Overloads the GET getAtMemberBySearch above by parameter list only; this one is a form POST
     * to a different path with a single targetImId field.
     */
    @FormUrlEncoded
    @POST("api2/chat/websameapp")
    Observable<String> getAtMemberBySearch(@Field("targetImId") String targetImId);


    /**
     * Each map entry becomes its own form field in the POST body.
     */
    @FormUrlEncoded
    @POST("api2/chat/chat")
    Observable<String> sendMsgToWeb(@FieldMap HashMap<String, String> fieldValueMap);

}
