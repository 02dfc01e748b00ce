/*
 * Retrofit declarations for post actions. Each call returns the raw response body as a String,
 * which PostActionServiceImpl then checks and parses.
 */
package com.galveza.work_world.proce.interf;

import com.altano.appresource.config.WorkWorldBaseInfo;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 日常动态上的操作：点赞、评论、删评论、读动态消息。每个接口返回服务器的原文。
 */
public interface PostActionService {

    /**
     * praise and comment send their parameters as form fields, while deleteComment and getNotices
     * send them as query parameters.
     */
    @FormUrlEncoded
    @POST(WorkWorldBaseInfo.WORK_WORLD_POST_PRAISE)
    Observable<String> praise(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST(WorkWorldBaseInfo.WORK_WORLD_POST_COMMENT)
    Observable<String> comment(@FieldMap Map<String, String> params);

    @DELETE(WorkWorldBaseInfo.WORK_WORLD_POST_COMMENT_DELETE)
    Observable<String> deleteComment(@QueryMap Map<String, String> params);

    @GET(WorkWorldBaseInfo.WORK_WORLD_GET_MSG_LIST)
    Observable<String> getNotices(@QueryMap Map<String, String> params);
}
