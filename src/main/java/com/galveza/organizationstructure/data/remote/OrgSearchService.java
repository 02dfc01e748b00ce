/*
 * Each search builds a string map, sends it through the Retrofit OrgService, and maps the reply
 * body through result and then hits before passing it to the callback. result rejects a failed
 * reply by throwing ApiException inside that mapping step. hits flattens the four typed arrays
 * into one untyped list.
 */
package com.galveza.organizationstructure.data.remote;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.entity.OrganizationStructureEntity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.db.entity.AyGroup;
import com.galveza.organizationstructure.models.FunctionItem;
import com.galveza.organizationstructure.proce.interf.OrgService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The colleague searches (the chat's colleague search screen) over the org API's two search
 * endpoints: the contacts search (api2/chat/search) finds colleagues and, when asked, groups,
 * departments and function accounts; the user search (api/organization/searchForUserAndTree)
 * finds colleagues only. Hits come back as ORGUser, AyGroup, OrganizationStructureEntity and
 * FunctionItem, in that order; a status other than 200 fails with the server's msg.
 */
public class OrgSearchService {

    /**
     * A body that parses to null fails with a parse-error message. A status other than 200,
     * including a missing one that reads as 0, fails with msg. A missing result becomes an empty
     * object, so hits then returns an empty list.
     */
    static JSONObject result(String body) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        if (json == null || json.getIntValue("status") != 200) {
            throw new ApiException(json == null ? "数据解析错误" : json.getString("msg"));
        }
        JSONObject result = json.getJSONObject("result");
        return result == null ? new JSONObject() : result;
    }

    /**
     * The order is fixed, and missing arrays are skipped. For example, 2 users and 1 department
     * give [u1, u2, d1], with no groups or functions.
     */
    static List hits(JSONObject result) {
        List<Object> hits = new ArrayList<>();
        add(hits, result.getJSONArray("users"), ORGUser.class);
        add(hits, result.getJSONArray("groups"), AyGroup.class);
        add(hits, result.getJSONArray("departments"), OrganizationStructureEntity.class);
        add(hits, result.getJSONArray("functions"), FunctionItem.class);
        return hits;
    }

    private static <T> void add(List<Object> hits, JSONArray items, Class<T> type) {
        if (items != null) {
            // toJavaList converts each JSON element into an instance of the given type.
            hits.addAll(items.toJavaList(type));
        }
    }

    public static void searchContacts(String entId, String keyword, boolean withGroup, boolean withDepartment,
                                      boolean withFunction, AyResponseCallback<List> callback) {
        Map<String, String> query = new HashMap<>();
        // A null entId is sent as an empty string; keyword is sent as given.
        query.put("entId", entId == null ? "" : entId);
        query.put("keyword", keyword);
        // Each option is sent as "1" or "0".
        query.put("group", withGroup ? "1" : "0");
        query.put("department", withDepartment ? "1" : "0");
        query.put("function", withFunction ? "1" : "0");
        Rx.req(RetrofitManager.create(OrgService.class).getChatSearchData(query), body -> hits(result(body))).subscribe(callback);
    }

    public static void searchUsers(String entId, String keyword, long page, AyResponseCallback<List> callback) {
        Map<String, String> fields = new HashMap<>();
        fields.put("entId", entId == null ? "" : entId);
        // This endpoint takes the keyword under "text", and the page as a decimal string, for
        // example 2 becomes "2".
        fields.put("text", keyword);
        fields.put("page", String.valueOf(page));
        Rx.req(RetrofitManager.create(OrgService.class).getColleagueNewSearchData(fields), body -> hits(result(body))).subscribe(callback);
    }
}
