package com.galveza.component_ayprivate.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

/**
 * The customer-service assistant for the cached enterprise (CustomerApi).
 */
public class CustomServieImpl {

    /** Answers true when the server's status is 200 and its result is true. */
    public static void checkCustomer(String userId, AyResponseCallback<Boolean> callback) {
        // The enterprise id is read from the cache on every call, so a change of enterprise
        // applies to the next request.
        String entId = Cache.get("CacheKey_USER_ENT_ID", "");
        Rx.req(RetrofitManager.create(CustomerApi.class).isCustomerServiceOpen(entId, userId), s -> {
            JSONObject root = JSON.parseObject(s);
            // fastjson's getIntValue and getBooleanValue give 0 and false for missing keys. A
            // reply without status or result therefore answers false.
            return root.getIntValue("status") == 200 && root.getBooleanValue("result");
        }).subscribe(callback);
    }

    /** Fails with the server's msg unless its status is 200. */
    public static void sendMessage(String userId, String content, AyResponseCallback<String> callback) {
        String entId = Cache.get("CacheKey_USER_ENT_ID", "");
        Rx.req(RetrofitManager.create(CustomerApi.class).sendMessage(entId, userId, content), s -> {
            JSONObject root = JSON.parseObject(s);
            if (root.getIntValue("status") != 200) {
                // This exception goes to the callback's error path. A missing status reads as 0
                // and fails here too.
                throw new ApiException(root.getString("msg"));
            }
            // On success the callback receives the content sent, not anything from the server's
            // reply.
            return content;
        }).subscribe(callback);
    }
}
