package com.altano.appresource.proce.qrcode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The server side of scanning: what a scanned code means (the action to take, as the server's
 * result text), and confirming a sign-in on another device by its code.
 * Replies: {"status":200,"result":"..."}.
 */
public class QRCodeService {

    public static final String PARSE_PATH = "api2/qrcode/parse";
    public static final String CONFIRM_LOGIN_PATH = "api2/qrcode/login/confirm";

    interface Api {
        @FormUrlEncoded
        @POST(PARSE_PATH)
        Observable<String> parse(@Field("code") String code);

        @FormUrlEncoded
        @POST(CONFIRM_LOGIN_PATH)
        Observable<String> confirmLogin(@Field("uuid") String uuid);
    }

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

    public static void confirmScanLogin(String uuid, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).confirmLogin(uuid), RESULT).subscribe(callback);
    }
}
