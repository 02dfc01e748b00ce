/*
 * Requests the QR text for a key within one enterprise space and delivers it as a plain string to
 * the callback through Rx.req. The enterprise id fills the path segment and the key goes into the
 * query.
 */
package com.altano.appresource.proce.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The text a group's or user's QR code encodes, as the server gives it for a key
 * (QrcodeShowActivity). Reply: {"status":200,"result":"..."}. The path is not known from the tree.
 */
public class QrcodeService {

    public static final String PATH = "space-{entId}/api2/qrcode/get";

    interface Api {
        @GET(PATH)
        Observable<String> getQrcode(@Path("entId") String entId, @Query("key") String key);
    }

    public static void getQrcode(String entId, String key, AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).getQrcode(entId, key), new Function<String, String>() {
            @Override
            public String apply(String body) throws Exception {
                JSONObject reply = JSON.parseObject(body);
                // Same status check as the other services: an unparsable body gives PARSE_ERROR,
                // and a status other than 200 throws with the reply's msg.
                if (reply == null || reply.getIntValue("status") != 200) {
                    throw new ApiException(reply == null ? ApiException.PARSE_ERROR : reply.getIntValue("status"),
                            reply == null ? "" : reply.getString("msg"));
                }
                String result = reply.getString("result");
                // getString also turns a non-string result into its text. A missing result becomes
                // an empty string, so the callback never gets null.
                return result == null ? "" : result;
            }
        }).subscribe(callback);
    }
}
