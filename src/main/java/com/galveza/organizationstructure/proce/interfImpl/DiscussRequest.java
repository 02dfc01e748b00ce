/*
 * Builds the request map with null entId, appId and search text sent as empty strings, and sends
 * it through the Retrofit OrgService. The reply passes through an identity mapping, so the
 * callback receives the raw body string.
 */
package com.galveza.organizationstructure.proce.interfImpl;

import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.organizationstructure.proce.interf.OrgService;

import java.util.HashMap;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

/**
 * 讨论里 @ 人时的候选：与“最近 @ 过的人”同一个接口（api/comments/user），按 type（"org" 组织、"role" 角色）、
 * 搜索词与分页取。回答原样（JSON 文字）交给调用方，里面以 type 为键列出候选。
 */
public final class DiscussRequest {

    private DiscussRequest() {
    }

    /**
     * page and size are already strings and are sent exactly as given.
     */
    public static void searchMembers(String entId, String appId, String type, String text, String page, String size,
                                     AyResponseCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("entId", entId == null ? "" : entId);
        params.put("appId", appId == null ? "" : appId);
        // type is put as given, with no null replacement, unlike the ids and the search text.
        params.put("type", type);
        params.put("search", text == null ? "" : text);
        params.put("page", page);
        params.put("size", size);
        // The mapping returns the body unchanged; all parsing is left to the callback.
        Rx.req(RetrofitManager.create(OrgService.class).getNearlyMemberList(params), new Function<String, Object>() {
            @Override
            public Object apply(@NonNull String s) throws Exception {
                return s;
            }
        }).subscribe(callback);
    }
}
