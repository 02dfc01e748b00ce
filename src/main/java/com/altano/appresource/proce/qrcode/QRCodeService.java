package com.altano.appresource.proce.qrcode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server side of scanning: the long text a short "$QY:" code stands for, and confirming a sign-in on another device by its code (with the signed-in user's id).
 * Replies: {"status":200,"result":"..."}.
 */
public class QRCodeService {

    /** A short "$QY:" code expands to its long text (the tree's WorkbenchMenuService.getLongQRCode). */
    public static final String PARSE_PATH = "api2/widget/shorturl";
    /** The scan-login submit of the tree's QRcodeService (com.android.altano.proce.interf). */
    public static final String CONFIRM_LOGIN_PATH = "api2/user/scanlogin";

    /**
     * Both calls are GETs with query parameters. The code and the uuid are sent as given.
     */
    interface Api {
        @GET(PARSE_PATH)
        Observable<String> parse(@Query("short") String code);

        @GET(CONFIRM_LOGIN_PATH)
        Observable<String> confirmLogin(@Query("uuid") String uuid, @Query("user_id") String userId);
    }

    /**
     * Shared by both requests. Unparsable or non-200 replies throw ApiException, and a missing
     * result becomes "", so a success never delivers null.
     */
    private static final Function<String, String> RESULT = new Function<String, String>() {
        @Override
        public String apply(String body) throws Exception {
            JSONObject reply = JSON.parseObject(body);
            if (reply == null || reply.getIntValue("status") != 200) {
                throw new ApiException(reply == null ? ApiException.PARSE_ERROR : reply.getIntValue("status"),
                        reply == null ? "" : reply.getString("msg"));
            }
            String result = reply.getString("result");
            return result == null ? "" : result;
        }
    };

    public static void parseQrCode(String code, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).parse(code), RESULT).subscribe(callback);
    }

    /**
     * The user id is read from the cache at call time. When nothing is cached, "" is sent instead
     * of failing here.
     */
    public static void confirmScanLogin(String uuid, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).confirmLogin(uuid, Cache.get("CacheKey_login_userid", "")), RESULT).subscribe(callback);
    }
}
