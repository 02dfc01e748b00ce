/*
 * Wraps the account-security endpoints with response handling. Each method builds a request and
 * passes the raw response string to a lambda, which turns it into a typed result or throws
 * ApiException, and the outcome goes to the caller's callback through subscribe. Calls that change
 * data count as successful only with status 200 and code 1000000, and otherwise raise the server's
 * msg. The trust toggles turn any parse problem into false.
 */
package com.galveza.component_ayprivate.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.account.AccountInfoServieImpl;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.http.PwResponse;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.ResourceIds3;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AccountSecurityRequests {
    public static void submitAuthInfo(String entId, JSONObject params, AyResponseCallback<String> callback) {
        // The whole params object is serialized as the JSON body of the PUT.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).getAuthInfo(entId, body), res -> {
            PwResponse response = JSON.parseObject(res, PwResponse.class);
            // The message starts as a localized fallback, and a non-empty server msg replaces it.
            String msg = AppResourceUtils.getResourceString(ResourceIds3.authInfoUpdateFailed);
            if (response != null) {
                if (!TextUtils.isEmpty(response.msg)) {
                    msg = response.msg;
                }

                // Both checks must pass. Status 200 with any other code, for example code 1000001,
                // still throws.
                if (response.status == 200 && response.code == 1000000) {
                    return "";
                }
            }

            throw new ApiException(msg);
        }).subscribe(callback);
    }

    public static void openTrust(String entId, AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).openTrust(entId), res -> {
            try {
                JSONObject object = JSON.parseObject(res);
                // getBooleanValue yields false when success is missing. A body that fails to parse
                // is caught and also reported as false, so parsing never reaches the callback as
                // an error.
                return object.getBooleanValue("success");
            } catch (Exception e) {
                return false;
            }
        }).subscribe(callback);
    }

    public static void closeTrust(String entId, AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).closeTrust(entId), res -> {
            try {
                JSONObject object = JSON.parseObject(res);
                return object.getBooleanValue("success");
            } catch (Exception e) {
                return false;
            }
        }).subscribe(callback);
    }

    public static void fetchTrustStatus(String entId, AyResponseCallback<Object[]> callback) {
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).getTrustStatus(entId), res -> {
            // Delivers a two-slot array: slot 0 holds the Boolean success flag and slot 1 the
            // ORGUser list, which is filled only on success. For {"success":false} the result is
            // [false, null], and parse errors are not caught here.
            Object[] result = new Object[2];
            JSONObject object = JSON.parseObject(res);
            result[0] = object.getBooleanValue("success");
            if ((Boolean)result[0]) {
                result[1] = JSON.parseArray(object.getString("users"), ORGUser.class);
            }

            return result;
        }).subscribe(callback);
    }

    public static void disableMember(String entId, String memberId, AyResponseCallback<Boolean> callback) {
        JSONObject paramsObj = new JSONObject();
        // Sends a one-element JSON array whose object carries the userId, with roleId, targetOrgId
        // and assigned sent as empty strings.
        paramsObj.put("userId", memberId);
        paramsObj.put("roleId", "");
        paramsObj.put("targetOrgId", "");
        paramsObj.put("assigned", "");
        JSONArray params = new JSONArray();
        params.add(paramsObj);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), params.toJSONString());
        Rx.req(RetrofitManager.create(AccountSecurityApi.class).disableOrgUser(entId, body), res -> {
            PwResponse response = JSON.parseObject(res, PwResponse.class);
            // Uses a fixed fallback text instead of a resource lookup. The success rule matches
            // submitAuthInfo, and a pass yields true.
            String msg = "账号注销失败，请稍后重试";
            if (response != null) {
                if (!TextUtils.isEmpty(response.msg)) {
                    msg = response.msg;
                }

                if (response.status == 200 && response.code == 1000000) {
                    return true;
                }
            }

            throw new ApiException(msg);
        }).subscribe(callback);
    }

    /**
     * Updates fields of the user's own info (for one, the birthday); the values go as form fields.
     */
    public static void updateUserInfo(String entId, JSONObject params, AyResponseCallback<String> callback) {
        Map<String, String> fields = new HashMap<>();
        // Each value is flattened with getString, so numbers or nested objects are sent in their
        // string form.
        for (String key : params.keySet()) {
            fields.put(key, params.getString(key));
        }
        AccountInfoServieImpl.updateUserInfo(fields, callback);
    }
}
