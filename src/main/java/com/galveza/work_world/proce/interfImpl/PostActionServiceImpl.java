/*
 * Runs post actions against the server through Rx.req, giving each one a mapper that turns the raw
 * response into a typed result for the caller's callback. Each mapper first calls checkStatus. A
 * non-200 status therefore throws an ApiException inside the mapper, so the body's result is never
 * read in that case. The class has a private constructor and only static methods.
 */
package com.galveza.work_world.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.MessageItem;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.Comment;
import com.galveza.work_world.proce.interf.PostActionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 日常动态上的操作。服务器答 status 200 为成功，否则以它的 msg 报错。
 */
public class PostActionServiceImpl {

    private PostActionServiceImpl() {
    }

    /**
     * 点赞或取消点赞（praise 为 true 时点赞）；成功时给出这条动态现在的点赞状态（1 已赞，0 未赞）。
     */
    public static void praise(String postId, final boolean praise, AyResponseCallback<Integer> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        // The server takes status "1" for like and "0" for unlike.
        params.put("status", praise ? "1" : "0");
        Rx.req(RetrofitManager.create(PostActionService.class).praise(params), new Function<String, Integer>() {
            @Override
            public Integer apply(@NonNull String s) throws Exception {
                checkStatus(s);
                // The result echoes the requested state; the response body is not read to obtain
                // it.
                return praise ? 1 : 0;
            }
        }).subscribe(callback);
    }

    /**
     * 发评论；replyUserId 不为空时是回复这个人。成功时给出服务器存下的评论。
     */
    public static void comment(String postId, String content, String replyUserId, AyResponseCallback<Comment> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("postId", postId);
        params.put("content", content);
        // An empty or null replyUserId leaves the field out, which makes a plain comment.
        if (!TextUtils.isEmpty(replyUserId)) {
            params.put("replyUserId", replyUserId);
        }
        Rx.req(RetrofitManager.create(PostActionService.class).comment(params), new Function<String, Comment>() {
            @Override
            public Comment apply(@NonNull String s) throws Exception {
                JSONObject json = checkStatus(s);
                // The saved comment is read from the "result" field and parsed into a Comment.
                return JSON.parseObject(json.getString("result"), Comment.class);
            }
        }).subscribe(callback);
    }

    /**
     * Deletes one comment by its id. Success yields the fixed string "true".
     */
    public static void deleteComment(String commentId, AyResponseCallback<String> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("commentId", commentId);
        Rx.req(RetrofitManager.create(PostActionService.class).deleteComment(params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                checkStatus(s);
                return "true";
            }
        }).subscribe(callback);
    }

    /**
     * 读动态消息（谁赞了、评论了我的动态）；onlyUnread 为 true 时只要未读的。
     */
    public static void getNotices(int start, int limit, boolean onlyUnread, AyResponseCallback<List<MessageItem>> callback) {
        HashMap<String, String> params = new HashMap<>();
        // Paging values and the unread flag are all sent as decimal strings.
        params.put("start", String.valueOf(start));
        params.put("limit", String.valueOf(limit));
        if (onlyUnread) {
            params.put("unread", "1");
        }
        Rx.req(RetrofitManager.create(PostActionService.class).getNotices(params), new Function<String, List<MessageItem>>() {
            @Override
            public List<MessageItem> apply(@NonNull String s) throws Exception {
                JSONObject json = checkStatus(s);
                String result = json.getString("result");
                // A missing or empty result means there are no notices, and gives an empty list
                // rather than null.
                if (TextUtils.isEmpty(result)) {
                    return new ArrayList<>();
                }
                return JSON.parseArray(result, MessageItem.class);
            }
        }).subscribe(callback);
    }

    /**
     * Parses the body and returns it when status is 200; a missing status reads as 0 and fails. A
     * failing body throws ApiException carrying the server's msg, or an ApiException with no
     * message when msg is empty. Malformed JSON makes fastjson throw before the status is checked.
     */
    static JSONObject checkStatus(String s) throws ApiException {
        JSONObject json = JSON.parseObject(s);
        if (json == null || json.getIntValue("status") != 200) {
            String msg = json == null ? null : json.getString("msg");
            throw TextUtils.isEmpty(msg) ? new ApiException() : new ApiException(msg);
        }
        return json;
    }
}
