package com.galveza.component_login.proce.interfImpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.encrypt.RSAEncryptUtils;
import com.altano.base.utils.ContextUtil;
import com.galveza.component_login.data.OauthUidByOpenId;
import com.galveza.component_login.proce.interf.LoginService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Function;

/**
 * Static wrappers over LoginService. Each call creates the service through RetrofitManager and
 * subscribes the callback at once.
 * <p>
 * Two answer shapes come back: login answers {status, code, msg, result} and are handed to the
 * caller whole (the caller reads status 2101, needVerifyTwo...); the other calls succeed when code
 * (or status) is 1000000 and hand over result, else fail with the server's msg.
 */
public class LoginServieImpl {
    /**
     * Compared with code, or with status when the answer has no code.
     */
    public static final int SUCCESS_CODE = 1000000;

    /**
     * Asked of RetrofitManager on every call; nothing is kept in this class.
     */
    private static LoginService service() {
        return RetrofitManager.create(LoginService.class);
    }

    /**
     * 旧版登录: result[0] is "0" (logged in), "1" (a second check follows) or an error code, and
     * result[1] the server's message.
     */
    public static void login(String loginId, String password, AyResponseCallback<String[]> callback) {
        Rx.req(service().login(loginId, password), new Function<String, String[]>() {
            @Override
            public String[] apply(String s) throws Exception {
                JSONObject json = JSON.parseObject(s);
                JSONObject result = json.getJSONObject("result");
                // Success needs both a good code and a non-null result; a good code without result
                // falls to the status branch.
                if (isSuccess(json) && result != null) {
                    return new String[]{result.getBooleanValue("needVerifyTwo") ? "1" : "0", json.getString("msg")};
                }
                // The second check (status 2101) and other refusals reach the caller as the status
                // number in text, e.g. "2101".
                return new String[]{String.valueOf(json.getIntValue("status")), json.getString("msg")};
            }
        }).subscribe(callback);
    }

    /**
     * Logs in with grantType ("pwd", "sms", "oauth") and, when encryptType is "RSA", the password
     * encrypted with the configured public key (RSAEncryptUtils). The whole answer goes to the
     * caller.
     */
    public static void loginV2(final String loginId, final String password, final String grantType,
                               final String encryptType, AyResponseCallback<JSONObject> callback) {
        String secret = password;
        // Encryption happens before any request; an empty cipher text fails the callback at once,
        // on the caller's thread, and nothing is sent.
        if ("RSA".equalsIgnoreCase(encryptType)) {
            secret = RSAEncryptUtils.getEncryptRSAString(ContextUtil.getContext(), password);
            if (TextUtils.isEmpty(secret)) {
                callback.onFail(new ApiException(ApiException.UNKNOWN, "密码加密失败"));
                return;
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("password", secret);
        params.put("grantType", grantType);
        // Retrofit rejects null @FieldMap values, so a null encryptType goes as ""; loginId,
        // password and grantType must not be null.
        params.put("encryptType", encryptType == null ? "" : encryptType);
        Rx.req(service().loginV2(params), new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                return JSON.parseObject(s);
            }
        }).subscribe(callback);
    }

    /**
     * The logged-in user's info, {status, code, msg, result: User}, handed over whole.
     */
    public static void loginUserInfo(AyResponseCallback<JSONObject> callback) {
        Rx.req(service().loginUserInfo(), new Function<String, JSONObject>() {
            @Override
            public JSONObject apply(String s) throws Exception {
                return JSON.parseObject(s);
            }
        }).subscribe(callback);
    }

    /**
     * Tells the server the session ends; the answer is not waited for.
     */
    public static void logout() {
        // The empty callback drops both the answer and any failure.
        Rx.req(service().logout()).subscribe(new AyResponseCallback<String>() {
        });
    }

    public static void getVertifyCode(String loginId, AyResponseCallback callback) {
        Rx.req(service().getVertifyCode(loginId), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // On success the caller gets the server's msg, not result.
                return message(s);
            }
        }).subscribe(callback);
    }

    /**
     * A refused code fails with the server's msg.
     */
    public static void vCodeVeritify(String loginId, String code, AyResponseCallback callback) {
        Rx.req(service().vCodeVeritify(loginId, code), new Function<String, Boolean>() {
            @Override
            public Boolean apply(String s) throws Exception {
                // check throws on a refused code, so true only ever means accepted.
                check(s);
                return true;
            }
        }).subscribe(callback);
    }

    public static void getSmsCode(String phone, AyResponseCallback<String> callback) {
        // The callback gets result (or data) as text, "" when neither is present.
        Rx.req(service().getSmsCode(phone), LoginServieImpl::result).subscribe(callback);
    }

    public static void checkSmsCode(String phone, String code, AyResponseCallback<String> callback) {
        Rx.req(service().checkSmsCode(phone, code), LoginServieImpl::result).subscribe(callback);
    }

    public static void checkEntName(String phone, String entName, AyResponseCallback<String> callback) {
        Rx.req(service().checkEntName(phone, entName), LoginServieImpl::result).subscribe(callback);
    }

    public static void checkEntNameAndGetEntId(String entName, AyResponseCallback<String> callback) {
        Rx.req(service().checkEntNameAndGetEntId(entName), LoginServieImpl::result).subscribe(callback);
    }

    /**
     * With an invite code the user joins the enterprise whose name (or id) entName holds; without
     * one a new enterprise of that name is created.
     */
    public static void createUser(boolean hasInviteCode, String phone, String entName, String userName,
                                  String password, AyResponseCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        // Sent as the text "true" or "false".
        params.put("hasInviteCode", String.valueOf(hasInviteCode));
        params.put("phone", phone);
        params.put("entName", entName);
        params.put("realName", userName);
        params.put("password", password);
        // No value may be null here, since Retrofit refuses null @FieldMap values.
        Rx.req(service().createUser(params), LoginServieImpl::result).subscribe(callback);
    }

    public static void resetPswSendCode(String target, AyResponseCallback callback) {
        Rx.req(service().resetPswSendCode(target), LoginServieImpl::result).subscribe(callback);
    }

    public static void resetPswCheckCode(String target, String code, AyResponseCallback<String> callback) {
        Rx.req(service().resetPswCheckCode(target, code), LoginServieImpl::result).subscribe(callback);
    }

    public static void resetPswSet(String target, String password, String code, AyResponseCallback callback) {
        Rx.req(service().resetPswSet(target, password, code), LoginServieImpl::result).subscribe(callback);
    }

    public static void resetPswSet(String target, String password, AyResponseCallback<String> callback) {
        // Sends an empty code for a reset that needs none.
        resetPswSet(target, password, "", callback);
    }

    public static void getUIDByOpenId(String type, String openId, AyResponseCallback<OauthUidByOpenId> callback) {
        Rx.req(service().getUIDByOpenId(type, openId), new Function<String, OauthUidByOpenId>() {
            @Override
            public OauthUidByOpenId apply(String s) throws Exception {
                return JSON.parseObject(result(s), OauthUidByOpenId.class);
            }
        }).subscribe(callback);
    }

    public static void oathBind(String type, String openId, String nickname, String sign, AyResponseCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("openId", openId);
        // Null nickname and sign go as "" because @FieldMap rejects nulls; type and openId must
        // not be null.
        params.put("nickname", nickname == null ? "" : nickname);
        params.put("sign", sign == null ? "" : sign);
        Rx.req(service().oathBind(params), LoginServieImpl::result).subscribe(callback);
    }

    public static void oathUnBind(String type, String password, AyResponseCallback<String> callback) {
        Rx.req(service().oathUnBind(type, password), LoginServieImpl::result).subscribe(callback);
    }

    /**
     * Hands over the whole answer: callers read data.qq/wechat/sina_weibo themselves.
     */
    public static void oauthStatus(AyResponseCallback<String> callback) {
        Rx.req(service().oauthStatus(), new Function<String, String>() {
            @Override
            public String apply(String s) throws Exception {
                // Fails like the other calls, but on success hands over the whole body rather than
                // result.
                check(s);
                return s;
            }
        }).subscribe(callback);
    }

    public static boolean isSuccess(JSONObject json) {
        if (json == null) {
            return false;
        }
        // With a code: {code:1000000, status:200} and {code:1000000} succeed, {code:1000000,
        // status:500} fails. Without one, status itself must be 1000000.
        if (json.containsKey("code")) {
            return json.getIntValue("code") == SUCCESS_CODE
                    && (!json.containsKey("status") || json.getIntValue("status") == 200);
        }
        return json.getIntValue("status") == SUCCESS_CODE;
    }

    /**
     * The answer's result (or data) as text, or an ApiException carrying the server's msg.
     */
    public static String result(String body) throws ApiException {
        JSONObject json = check(body);
        // A present result key wins even when its value is null, and then data is not read.
        Object result = json.containsKey("result") ? json.get("result") : json.get("data");
        // A string result comes back as it is, without quotes; objects and arrays come back as
        // JSON text.
        return result == null ? "" : (result instanceof String ? (String) result : JSON.toJSONString(result));
    }

    private static String message(String body) throws ApiException {
        return check(body).getString("msg");
    }

    private static JSONObject check(String body) throws ApiException {
        JSONObject json;
        try {
            json = JSON.parseObject(body);
        } catch (Exception e) {
            // Any parse error becomes a fixed-message ApiException, so callers see only
            // ApiException.
            throw new ApiException("数据异常");
        }
        if (!isSuccess(json)) {
            // A null parse result also lands here and gets the fallback message.
            String msg = json == null ? null : json.getString("msg");
            throw new ApiException(TextUtils.isEmpty(msg) ? "请求失败" : msg);
        }
        return json;
    }
}
