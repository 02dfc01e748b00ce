/*
 * Turns chat messages into request bodies for the favourites service and its replies into results.
 * favoritesOf flattens messages into a JSON array string. checked is passed to Rx.req as the
 * mapper of every reply, and either throws ApiException or yields the reply's msg. addFavorites
 * reports the outcome itself with toasts, while deleteFavorites leaves both outcomes to the
 * caller's callback.
 */
package com.galveza.component_chat.interimpl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_chat.inter.FavoriteMsgService;
import com.galveza.util.ToastUtil;

import java.nio.charset.StandardCharsets;
import java.util.List;

import io.rong.imlib.model.Message;

/**
 * Keeping chat messages as favourites (the GIF and file previews' "收藏") and removing them (the
 * favourites screen and the previews' "删除"): each message goes as its uid, type, sender, target
 * and its content's JSON. A status other than 200 fails with the server's msg.
 */
public class FavoriteMsgServiceImpl {

    /**
     * A body that parses to null fails with a fixed text, and a missing status reads as 0 and
     * fails too. A status of 200 yields msg, or "" when msg is absent, so onSuccess never gets
     * null; {"status":500,"msg":"x"} throws ApiException with message x.
     */
    static String checked(String body) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        if (json == null || json.getIntValue("status") != 200) {
            throw new ApiException(json == null ? "数据解析错误" : json.getString("msg"));
        }
        return json.getString("msg") == null ? "" : json.getString("msg");
    }

    /** The request body of the given messages. */
    static String favoritesOf(List<Message> messages) {
        JSONArray data = new JSONArray();
        for (Message message : messages) {
            JSONObject item = new JSONObject();
            item.put("msgUid", message.getUId());
            item.put("objectName", message.getObjectName());
            item.put("senderUserId", message.getSenderUserId());
            item.put("targetId", message.getTargetId());
            item.put("sentTime", message.getSentTime());
            // The content's own encode() bytes are decoded as UTF-8 and parsed, so the content
            // nests as a JSON value rather than a quoted string; null content is sent as null.
            item.put("content", message.getContent() == null ? null : JSON.parse(new String(message.getContent().encode(), StandardCharsets.UTF_8)));
            data.add(item);
        }
        return data.toJSONString();
    }

    /** Adds the messages to the favourites and says how it went. */
    public static void addFavorites(List<Message> messages, Context context) {
        Rx.req(RetrofitManager.create(FavoriteMsgService.class).addFavorites(favoritesOf(messages)), FavoriteMsgServiceImpl::checked)
                .subscribe(new AyResponseCallback<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        ToastUtil.getInstance().showToast("已收藏", ToastUtil.TOAST_TYPE.SUCCESS);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // The base failure handling runs first, then the server's message is shown
                        // as an error toast.
                        super.onFail(e);
                        ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
                    }
                });
    }

    public static void deleteFavorites(List<String> favMsgUids, AyResponseCallback<String> callback) {
        // The uids go as one JSON array string, for example ["a","b"].
        Rx.req(RetrofitManager.create(FavoriteMsgService.class).deleteFavorites(JSON.toJSONString(favMsgUids)), FavoriteMsgServiceImpl::checked)
                .subscribe(callback);
    }
}
