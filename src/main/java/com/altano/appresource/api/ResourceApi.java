/*
 * Fetches one user's record by enterprise and user id, checks the JSON envelope and converts its
 * result object into a User for the callback; any other reply becomes an ApiException instead.
 */
package com.altano.appresource.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.entity.User;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * One colleague's card (phone and the rest) for the workbench search's call button.
 * Reply: {"status":200,"result":{...user...}}; the path is the one the colleague screens use.
 */
public class ResourceApi {

    public static final String USER_PATH = "space-{entId}/api2/user/info/appoint/{userId}";

    interface Api {
        @GET(USER_PATH)
        Observable<String> getOneJG(@Path("entId") String entId, @Path("userId") String userId);
    }

    public static void getOneJG(String entId, String userId, AyResponseCallback<User> callback) {
        Rx.req(RetrofitManager.create(Api.class).getOneJG(entId, userId), new Function<String, User>() {
            @Override
            public User apply(String body) throws Exception {
                JSONObject reply = JSON.parseObject(body);
                JSONObject result = reply == null ? null : reply.getJSONObject("result");
                // A reply that fails to parse, has a status other than 200 or lacks a result
                // object is an error: with no JSON the code is PARSE_ERROR and the message empty,
                // otherwise the server's status and msg.
                if (reply == null || reply.getIntValue("status") != 200 || result == null) {
                    throw new ApiException(reply == null ? ApiException.PARSE_ERROR : reply.getIntValue("status"),
                            reply == null ? "" : reply.getString("msg"));
                }
                return result.toJavaObject(User.class);
            }
        }).subscribe(callback);
    }
}
