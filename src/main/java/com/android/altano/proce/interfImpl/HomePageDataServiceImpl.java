/*
 * Static helpers that wrap the notice endpoints. Each one builds its parameters, sends the call
 * through Rx.req with a function that turns the raw JSON string into a result or throws
 * ApiException, and subscribes the caller's callback. Fetching and deleting use
 * HomePageDataService created by RetrofitManager. Marking as read posts to a URL built from the
 * Retrofit base URL.
 */
package com.android.altano.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.proce.interf.HomePageDataService;
import com.altano.appresource.http.AyResponse;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.httplib.param.RequestParams;
import com.altano.base.httplib.rx.RxHttpManager;
import com.galveza.messagecenter.models.MessageCenterDataEntity;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;

public class HomePageDataServiceImpl {

    /**
     * Shorthand with no userId and no send flag, so only the two paging keys and requestByNew
     * reach the query.
     */
    public static void getNoticeData(String type, String perPage, String start, AyResponseCallback<MessageCenterDataEntity> callback) {
        getNoticeData(type, perPage, start, null, false, callback);
    }

    /**
     * 获取消息
     *
     * @param type       消息类型
     * @param perPage    每页条数
     * @param start      起始位置
     * @param userId     用户id，为空时不传
     * @param isNeedSend 是否传send参数
     * @param callback
     */
    public static void getNoticeData(String type, String perPage, String start, String userId, boolean isNeedSend, AyResponseCallback<MessageCenterDataEntity> callback) {
        HashMap<String, String> map = new HashMap<>();
        // The bracketed keys are sent as literal query names, and perPage and start go in as
        // given, for example "20" and "0".
        map.put("paging[perPage]", perPage);
        map.put("paging[start]", start);
        map.put("requestByNew", "1");

        // An empty or null userId leaves the key out entirely rather than sending an empty value.
        if (!TextUtils.isEmpty(userId))
            map.put("userId", userId);
        if (isNeedSend)
            map.put("send", "1");

        // The function maps the raw response string, and what it returns or throws is what the
        // subscribed callback receives.
        Rx.req(RetrofitManager.create(HomePageDataService.class).getNoticeData(type, map),
                new Function<String, MessageCenterDataEntity>() {
                    @Override
                    public MessageCenterDataEntity apply(@NonNull String s) throws Exception {
                        JSONObject jsonObject = JSONObject.parseObject(s);
                        // Only a status of 500 is answered with null instead of an error. Any
                        // other body, including one without a status key, is parsed straight into
                        // MessageCenterDataEntity.
                        if (jsonObject.containsKey("status") && jsonObject.getIntValue("status") == 500) {
                            return null;
                        } else {
                            return JSON.parseObject(s, MessageCenterDataEntity.class);
                        }
                    }
                }).subscribe(callback);
    }

    /**
     * 删除消息，删除条件由map传入
     *
     * @param callback
     */
    public static void deleteNoticeData(HashMap<String, String> map, AyResponseCallback<String> callback) {
        // Unlike the fetch, deletion treats only status 200 as success and turns every other
        // status into an exception.
        Rx.req(RetrofitManager.create(HomePageDataService.class).deleteNoticeData(map), new Function<String, String>() {
            @Override
            public String apply(@NonNull String resp) throws Exception {
                JSONObject jsonObject = JSON.parseObject(resp);
                if (jsonObject.getIntValue("status") == 200) {
                    // Under status 200 the result field decides. "1" gives "true", and anything
                    // else, including a missing result, gives a failure message that arrives as a
                    // normal value, not as an error.
                    if ("1".equals(jsonObject.getString("result"))) {
                        return "true";
                    } else {
                        return "删除失败";
                    }
                } else if (jsonObject.getIntValue("status") == 500) {
                    // For status 500 the server's msg text is carried in the exception, while
                    // other statuses throw a bare ApiException.
                    throw new ApiException(jsonObject.getString("msg"));
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }

    /**
     * Passes an empty type, so the system branch below is skipped and no ownerId is sent.
     */
    public static void readUnreadMessageById(String[] ids, AyResponseCallback<String> callback) {
        readUnreadMessageById("", ids, callback);
    }

    /**
     * Marks the given ids as read by posting type=id with the id list as value. type must not be
     * null because equals is called on it.
     */
    public static void readUnreadMessageById(String type, String[] ids, AyResponseCallback<String> callback) {
        ArrayList<String> list = new ArrayList<String>();
        // Copies the array into a list, so an empty array sends an empty value list.
        for (int i = 0; i < ids.length; i++) {
            list.add(ids[i]);
        }
        RequestParams params = new RequestParams();
        params.add("type", "id");
        params.add("value", list);
        // Only the exact type "system" adds ownerId, and it adds it with an empty value.
        if (type.equals("system")) {
            params.add("ownerId", "");
        }
        // The path is appended to the base URL by plain string concatenation, so it only forms a
        // valid address if that base URL ends with a slash.
        Rx.req(RxHttpManager.post(RetrofitManager.getRetrofitBuilder().getBaseUrl() + "api2/message/notice/readMessage", params), new Function<String, String>() {
            @Override
            public String apply(@NonNull String s) throws Exception {
                AyResponse ayResponse = JSON.parseObject(s, AyResponse.class);
                // Only status 200 counts as success and yields "true"; nothing else in the body is
                // read.
                if (ayResponse.status == 200) {
                    return "true";
                } else {
                    throw new ApiException();
                }
            }
        }).subscribe(callback);
    }
}
