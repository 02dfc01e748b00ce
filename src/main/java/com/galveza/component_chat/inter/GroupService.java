/*
 * Retrofit interface declaring the private-group endpoints. Each method yields an Observable of
 * the response body as a String, and nothing here parses it. Creation, member add, membership
 * check and scan join each send one form field named data. The member delete call puts its data
 * string in the query instead, and the org-based creation sends an arbitrary field map.
 */
package com.galveza.component_chat.inter;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface GroupService {

    @FormUrlEncoded
    @POST("api2/groupinfo/group")
    Observable<String> createPrivateGroup(@Field("data") String data);


    @GET("api2/groupinfo/privategroup")
    Observable<String> getPrivateGroupList();

    @GET("api2/groupinfo/privategroupinfo")
    Observable<String> getPrivateGroupDetail(@Query("groupId") String groupId, @Query("needUser") String needUser);


    @PUT("api2/groupinfo/group")
    Observable<String> updataPrivateGroup(@Query("groupId") String groupId, @Query("groupName") String groupName);


    @FormUrlEncoded
    @POST("api2/groupusers/users")
    Observable<String> addUserToPrivateGroup(@Field("data") String data);

    /**
     * DELETE carries no form body here, so the data string travels as a URL query parameter.
     */
    @DELETE("api2/groupusers/users")
    Observable<String> delUserToPrivateGroup(@Query("data") String data);


    @FormUrlEncoded
    @POST("api2/groupusers/check")
    Observable<String> checkIsGroupMember(@Field("data") String data);

    @FormUrlEncoded
    @POST("api2/groupusers/scan")
    Observable<String> scanInGroup(@Field("data") String data);


    @FormUrlEncoded
    @POST("api2/groupinfo/groupbyorg")
    Observable<String> createPrivateGroupByORG(@FieldMap Map<String, String> map);


    @GET("api2/groupusers/appsearchuser")
    Observable<String> createGroupSearchUser(@Query("search") String search, @Query("page") int page, @Query("limit") int limit);
}
