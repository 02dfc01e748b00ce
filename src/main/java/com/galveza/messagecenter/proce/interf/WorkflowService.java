/*
 * Declares Retrofit endpoints for comments and workflow actions: an access check, fetching the
 * comment messages of an app, posting a comment, marking an app's comments read through a DELETE,
 * and a workflow operation. Every method returns the raw response body as an observable string.
 */
package com.galveza.messagecenter.proce.interf;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface WorkflowService {

    @FormUrlEncoded
    @POST("api/comments/access")
    Observable<String> getAtCheckAccess(@FieldMap Map<String, String> params);

    @GET("api/comments/msg")
    Observable<String> getCommentMsgInfo(@Query("appId") String appId);

    @FormUrlEncoded
    @POST("api/comments/msg")
    Observable<String> PostComments(@FieldMap Map<String, String> params);

    @DELETE("api/comments/msg/{appId}")
    Observable<String> readComments(@Path("appId") String appId);

    @FormUrlEncoded
    @POST("api2/workflow/instance_oprate")
    Observable<String> workflowOperate(@FieldMap Map<String, String> params);
}
