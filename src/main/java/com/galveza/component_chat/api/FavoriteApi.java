package com.galveza.component_chat.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.interimpl.ImServiceImpl;
import com.galveza.component_chat.models.ServiceNoticeFilterTag;
import com.galveza.component_chat.models.SubscribeBean;
import com.galveza.component_chat.service.NoticeService;
import com.galveza.db.entity.AyUserInfo;

import java.util.List;

import io.reactivex.functions.Function;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The notice accounts' requests (platform notices, reminders, their filters and subscriptions)
 * for the notice screens. Each answer is checked for status 200 and code 200; anything else
 * reaches the callback's onFail with the server's code and msg.
 */
public class FavoriteApi {

    /**
     * Every request body below is JSON text in UTF-8.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static NoticeService service() {
        return RetrofitManager.create(NoticeService.class);
    }

    /** The "result" of a 200/200 answer; the server's msg as an ApiException otherwise. */
    static Object result(String body) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        // An empty body parses to null and fails as a parse error rather than as a server error.
        if (json == null) {
            throw new ApiException(ApiException.PARSE_ERROR, "数据解析错误");
        }
        // Both fields must be 200. getIntValue gives 0 for a missing key, so an answer without
        // status or code fails too.
        if (json.getIntValue("status") != 200 || json.getIntValue("code") != 200) {
            String msg = json.getString("msg");
            // The server's code becomes the exception's code, and an empty msg is replaced by
            // "请求失败".
            throw new ApiException(json.getIntValue("code"), TextUtils.isEmpty(msg) ? "请求失败" : msg);
        }
        return json.get("result");
    }

    private static Function<String, JSONObject> toObject() {
        return body -> {
            Object result = result(body);
            // A null result, or one that is not an object (an array, for example), becomes an
            // empty object, so callbacks never get null.
            return result instanceof JSONObject ? (JSONObject) result : new JSONObject();
        };
    }

    private static Function<String, String> toMessage() {
        return body -> {
            // result() runs only for its check. The value handed on is the top-level msg, with
            // null becoming "".
            result(body);
            String msg = JSON.parseObject(body).getString("msg");
            return msg == null ? "" : msg;
        };
    }

    /** The notice account (a platform sender's IM user) by its IM id. */
    public static void getUserInfo(String imUserId, AyResponseCallback<AyUserInfo> callback) {
        ImServiceImpl.getUserInfoByImId(imUserId, callback);
    }

    /** One page of a platform's notices: {data:[ServiceNoticeMessage], count}. status -1 = all, 0 = unread. */
    public static void getNotices(String from, String targetId, int limit, int start, String type, int status,
                                  AyResponseCallback<JSONObject> callback) {
        Rx.req(service().getNotices(from, targetId, limit, start, type, status), toObject()).subscribe(callback);
    }

    /** One page of a sender's business reminders, in the same form as getNotices. */
    public static void getServiceNotices(String from, String targetId, int limit, int start, String type, int status,
                                         AyResponseCallback<JSONObject> callback) {
        Rx.req(service().getServiceNotices(from, targetId, limit, start, type, status), toObject()).subscribe(callback);
    }

    /** One page of the service reminders that a saved filter (and its read status) selects. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getServiceNotices(String entId, ServiceNoticeFilterTag tag, int limit, int start, String from,
                                         AyResponseCallback callback) {
        // filterId and status are put after the tag's own JSON, so they replace any keys of the
        // same name that it has.
        JSONObject filter = JSON.parseObject(tag.toFilterJson());
        filter.put("filterId", tag.getId());
        filter.put("status", tag.getStatus());
        Rx.req(service().searchServiceNotices(entId, from, limit, start, RequestBody.create(JSON_TYPE, filter.toJSONString())),
                toObject()).subscribe(callback);
    }

    /** The user's saved filters of one notice kind, as a JSON array of ServiceNoticeFilterTag. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void getFilterTags(String entId, String from, AyResponseCallback callback) {
        Rx.req(service().getFilterTags(entId, from), body -> {
            Object result = result(body);
            // A missing or non-array result becomes an empty array.
            return result instanceof JSONArray ? (JSONArray) result : new JSONArray();
        }).subscribe(callback);
    }

    /** Saves a new filter; the callback gets the new filter's id. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void addFilterTag(String entId, ServiceNoticeFilterTag tag, AyResponseCallback callback) {
        Rx.req(service().addFilterTag(entId, RequestBody.create(JSON_TYPE, tag.toFilterJson())), body -> {
            Object result = result(body);
            // An object result yields its "id". Any other result is passed as its text, and null
            // as "".
            if (result instanceof JSONObject) {
                return ((JSONObject) result).getString("id");
            }
            return result == null ? "" : result.toString();
        }).subscribe(callback);
    }

    /** Saves the changes of a filter; the callback gets the server's message. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void updateFilterTag(String entId, ServiceNoticeFilterTag tag, AyResponseCallback callback) {
        Rx.req(service().updateFilterTag(entId, tag.getId(), RequestBody.create(JSON_TYPE, tag.toFilterJson())), toMessage())
                .subscribe(callback);
    }

    /** The notice types a filter can choose, grouped as NoticeTypeBean (work, application, account, system). */
    public static void getNoticeTypes(String entId, String from, AyResponseCallback<JSONObject> callback) {
        Rx.req(service().getNoticeTypes(entId, from), toObject()).subscribe(callback);
    }

    /** The spaces whose notices can be subscribed to (their systems load with querySubscribe). */
    public static void getSubscribeList(AyResponseCallback<List<SubscribeBean>> callback) {
        Rx.req(service().getSubscribeList(), body -> {
            Object result = result(body);
            // The result is written back to JSON text and read as SubscribeBean, so a null result
            // gives an empty list rather than a failure.
            return JSON.parseArray(result == null ? "[]" : JSON.toJSONString(result), SubscribeBean.class);
        }).subscribe(callback);
    }

    /** The systems and apps of one space, those whose names hold the keyword when it is not empty. */
    public static void querySubscribe(String entId, String keyword, AyResponseCallback<List<SubscribeBean>> callback) {
        Rx.req(service().querySubscribe(entId, keyword), body -> {
            Object result = result(body);
            return JSON.parseArray(result == null ? "[]" : JSON.toJSONString(result), SubscribeBean.class);
        }).subscribe(callback);
    }

    /** Subscribes to (or leaves) an app's or a sender's notices in a space; the callback gets the server's message. */
    public static void setSubscribe(String appId, String userId, boolean subscribe, String entId, AyResponseCallback<String> callback) {
        JSONObject body = new JSONObject();
        body.put("appId", appId);
        body.put("userId", userId);
        body.put("subscribe", subscribe);
        body.put("entId", entId);
        Rx.req(service().setSubscribe(RequestBody.create(JSON_TYPE, body.toJSONString())), toMessage()).subscribe(callback);
    }

    /** The platform list's menu: subscribe to or leave one app (its app key's id) in a space. */
    public static void subscribeApp(String appId, String userId, boolean subscribe, String entId, AyResponseCallback<String> callback) {
        // Sends the very same request as setSubscribe.
        setSubscribe(appId, userId, subscribe, entId, callback);
    }

    // Favourite chat messages (chat's GIF and file previews); the requests are chat's FavoriteMsgServiceImpl.

    public static void addFavorite(List<io.rong.imlib.model.Message> messages, android.content.Context context) {
        // addFavorite and addFavorites send the same request. The outcome is shown as a toast and
        // is not passed back to the caller.
        com.galveza.component_chat.interimpl.FavoriteMsgServiceImpl.addFavorites(messages, context);
    }

    public static void addFavorites(List<io.rong.imlib.model.Message> messages, android.content.Context context) {
        com.galveza.component_chat.interimpl.FavoriteMsgServiceImpl.addFavorites(messages, context);
    }

    public static void deleteFavorites(List<String> favMsgUids, AyResponseCallback<String> callback) {
        com.galveza.component_chat.interimpl.FavoriteMsgServiceImpl.deleteFavorites(favMsgUids, callback);
    }
}
