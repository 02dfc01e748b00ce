/*
 * Two calls share one reply check. ok parses the body and throws an ApiException unless the status
 * is 200, and each public method maps the checked reply into its callback value through Rx.req.
 * fetchPasswordRules reads the rules by enterprise id with a GET. checkPassword posts the
 * enterprise id, user id and password as form fields and only ever reports true, since any refusal
 * arrives as an error instead.
 */
package com.altano.appresource.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.PasswordRules;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The enterprise's password rules and the server's check of a new password.
 * Replies: {"status":200,"result":{PasswordRules}} and {"status":200,"result":true} (a refused
 * password: another status with msg).
 */
public class PasswordVerifyServiceImpl {

    public static final String RULES_PATH = "api2/password/rules";
    public static final String CHECK_PATH = "api2/password/check";

    interface Api {
        @GET(RULES_PATH)
        Observable<String> rules(@Query("entId") String entId);

        @FormUrlEncoded
        @POST(CHECK_PATH)
        Observable<String> check(@Field("entId") String entId, @Field("userId") String userId,
                                 @Field("password") String password);
    }

    /**
     * Shared gate that returns the parsed object only when the status is 200. An unparsable body
     * gives PARSE_ERROR with an empty message; any other status carries the reply's msg.
     */
    private static JSONObject ok(String body) throws ApiException {
        JSONObject object = JSON.parseObject(body);
        if (object == null || object.getIntValue("status") != 200) {
            throw new ApiException(object == null ? ApiException.PARSE_ERROR : object.getIntValue("status"),
                    object == null ? "" : object.getString("msg"));
        }
        return object;
    }

    public static void fetchPasswordRules(String entId, AyResponseCallback<PasswordRules> callback) {
        Rx.req(RetrofitManager.create(Api.class).rules(entId), new Function<String, PasswordRules>() {
            @Override
            public PasswordRules apply(String body) throws Exception {
                // fastjson converts the result object into PasswordRules by matching field names.
                PasswordRules rules = ok(body).getObject("result", PasswordRules.class);
                // A missing result yields a default PasswordRules instead of null, so the callback
                // never receives null.
                return rules == null ? new PasswordRules() : rules;
            }
        }).subscribe(callback);
    }

    public static void checkPassword(String entId, String userId, String password, AyResponseCallback<Boolean> callback) {
        // A null user id is sent as an empty form field rather than being left out of the form.
        Rx.req(RetrofitManager.create(Api.class).check(entId, userId == null ? "" : userId, password),
                new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String body) throws Exception {
                        // The reply's result value is never read; reaching the return means the
                        // status was 200.
                        ok(body);
                        return Boolean.TRUE;
                    }
                }).subscribe(callback);
    }
}
