/*
 * Retrofit declarations for organization and contact endpoints, each returning the raw response
 * body as a String inside an RxJava Observable. Some methods use a fixed relative path, while
 * others take the whole address from the caller through @Url. GET calls send their parameters as
 * query strings, and the POST calls send form-encoded fields.
 */
package com.galveza.organizationstructure.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface OrgService {


    /**
     * The caller passes the full request URL, so this call has no fixed path or parameters of its
     * own.
     */
    @GET
    Observable<String> checkOrgChangeCode(@Url String url);


    @GET
    Observable<String> getAllDptWithOrg(@Url String url);


    @GET
    Observable<String> getAllUserWithOrg(@Url String url);


    /**
     * Each map entry becomes a form field in the POST body.
     */
    @FormUrlEncoded
    @POST("api2/user/contacts/GetCallUsers")
    Observable<String> getCallUserByEntIds(@FieldMap Map<String, String> map);


    @GET("api2/chat/search")
    Observable<String> getChatSearchData(@QueryMap Map<String, String> map);


    @FormUrlEncoded
    @POST("api/organization/searchForUserAndTree")
    Observable<String> getColleagueNewSearchData(@FieldMap Map<String, String> map);


    /**
     * The caller supplies the URL, and the search term is sent as the single form field "text".
     */
    @FormUrlEncoded
    @POST
    Observable<String> getColleagueSearchData(@Url String url, @Field("text") String text);


    /**
     * Each map entry becomes a query parameter, for example the node id, start offset and page
     * size used for paging.
     */
    @GET("api/organization/OrgOnAddress")
    Observable<String> getContactNewOrgData(@QueryMap Map<String, String> map);


    @GET("api/comments/user")
    Observable<String> getNearlyMemberList(@QueryMap Map<String, String> map);


    @GET
    Observable<String> getNewOrgTreeData(@Url String url, @Query("node") long node);


    /**
     * Paging is done through the start and page query parameters, next to the node id.
     */
    @GET
    Observable<String> getNewOrgMemberByNode(@Url String url, @Query("node") long node, @Query("start") int i,@Query("page") int page);


    /**
     * The three arguments are substituted into the path segments in order.
     */
    @GET("api2/app/info/{appType}/{appId}/{instanceId}")
    Observable<String> getTalkDetail(@Path("appType") String appType, @Path("appId") String appId, @Path("instanceId") String instanceId);


    @GET
    Observable<String> getSearchMemberByNode(@Url String url, @Query("node") long node, @Query("text") String text, @Query("start") int i, @Query("page") int page);
}
