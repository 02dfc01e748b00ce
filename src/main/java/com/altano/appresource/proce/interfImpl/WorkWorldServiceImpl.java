/*
 * Builds the parameters for the three post calls, sends each through the Retrofit interface Api,
 * and turns the raw reply string into the callback's value with a Function given to Rx.req. Every
 * reply first goes through ok, which parses it with fastjson and throws an ApiException unless
 * status is 200, so on failure the mapping throws instead of returning a value. Optional text
 * fields that are null or empty are left out of the request through put rather than sent blank.
 */
package com.altano.appresource.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.config.WorkWorldBaseInfo;
import com.altano.appresource.entity.PostList;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.PostItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Work-circle posts: a page of posts (all, or one user's), publishing one and deleting one.
 * Replies: {"status":200,"result":{"count":N,"result":[PostItem...]}}, {"status":200,"result":PostItem}.
 */
public class WorkWorldServiceImpl {

    interface Api {
        @GET(WorkWorldBaseInfo.WORK_WORLD_GET_POST)
        Observable<String> getPosts(@QueryMap Map<String, String> params);

        /**
         * FormUrlEncoded sends the publish parameters as a form body, while the list and delete
         * calls put theirs in the query string.
         */
        @FormUrlEncoded
        @POST(WorkWorldBaseInfo.WORK_WORLD_SEND_POST)
        Observable<String> sendPost(@FieldMap Map<String, String> params);

        @DELETE(WorkWorldBaseInfo.WORK_WORLD_POST_DELETE)
        Observable<String> deletePost(@QueryMap Map<String, String> params);
    }

    /**
     * A body that parses to null is reported as PARSE_ERROR with an empty message. Otherwise the
     * server's own status and msg are used, so {"status":403,"msg":"denied"} throws
     * ApiException(403, "denied"). A missing status reads as 0 through getIntValue and also fails.
     */
    private static JSONObject ok(String body) throws ApiException {
        JSONObject object = JSON.parseObject(body);
        if (object == null || object.getIntValue("status") != 200) {
            throw new ApiException(object == null ? ApiException.PARSE_ERROR : object.getIntValue("status"),
                    object == null ? "" : object.getString("msg"));
        }
        return object;
    }

    /**
     * @param userId   only this user's posts, or null for all
     * @param postType only posts of this type, or null
     */
    public static void getPostList(int start, int limit, String userId, String postType, AyResponseCallback<PostList> callback) {
        // start and limit are always sent as decimal strings; userId and postType are added only
        // when non-empty, so null and "" both mean no filter.
        Map<String, String> params = new HashMap<>();
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }
        if (!TextUtils.isEmpty(postType)) {
            params.put("postType", postType);
        }
        Rx.req(RetrofitManager.create(Api.class).getPosts(params), new Function<String, PostList>() {
            @Override
            public PostList apply(String body) throws Exception {
                // When the reply has no result object, or one without a list, an empty PostList
                // holding an empty list is returned instead, so a successful call never gives the
                // caller null.
                PostList list = ok(body).getObject("result", PostList.class);
                if (list == null) {
                    list = new PostList();
                }
                if (list.getResult() == null) {
                    list.setResult(new ArrayList<PostItem>());
                }
                return list;
            }
        }).subscribe(callback);
    }

    public static void sendPost(PostItem post, AyResponseCallback<PostItem> callback) {
        Map<String, String> params = new HashMap<>();
        // content is always sent, as an empty string when the post has none, while the other text
        // fields are sent only when non-empty.
        params.put("content", post.getContent() == null ? "" : post.getContent());
        put(params, "postType", post.getPostType());
        put(params, "linkUrl", post.getLinkUrl());
        put(params, "linkTitle", post.getLinkTitle());
        put(params, "location", post.getLocation());
        if (post.getPics() != null && !post.getPics().isEmpty()) {
            // The whole picture list goes as one field holding its JSON text; a null or empty list
            // leaves the field out.
            params.put("pics", JSON.toJSONString(post.getPics()));
        }
        // Coordinates are sent only when at least one is non-zero, and then both together, so
        // latitude 0 with longitude 12.5 sends both, while a post at exactly 0,0 sends neither.
        if (post.getLatitude() != 0 || post.getLongitude() != 0) {
            params.put("latitude", String.valueOf(post.getLatitude()));
            params.put("longitude", String.valueOf(post.getLongitude()));
        }
        Rx.req(RetrofitManager.create(Api.class).sendPost(params), new Function<String, PostItem>() {
            @Override
            public PostItem apply(String body) throws Exception {
                PostItem sent = ok(body).getObject("result", PostItem.class);
                // If the reply carries no result, the post that was sent is returned instead, so a
                // successful publish always yields a non-null PostItem.
                return sent == null ? post : sent;
            }
        }).subscribe(callback);
    }

    public static void deletePost(PostItem post, AyResponseCallback<Object> callback) {
        Map<String, String> params = new HashMap<>();
        // A null id is sent as an empty string rather than leaving the parameter out.
        params.put("id", post.getId() == null ? "" : post.getId());
        Rx.req(RetrofitManager.create(Api.class).deletePost(params), new Function<String, Object>() {
            @Override
            public Object apply(String body) throws Exception {
                // Called only for its status check; the reply's result is discarded, and the same
                // post object passed in is returned as the value.
                ok(body);
                return post;
            }
        }).subscribe(callback);
    }

    private static void put(Map<String, String> params, String key, String value) {
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the key out of the map.
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
