/*
 * Helpers for the scan-login calls, each subscribing the callback to Rx.req with no mapping
 * function, so the raw response string is delivered. getQRcode reduces the scanned text to a
 * joined key string before sending it. submit adds the logged-in user id read from Cache.
 * getInfoByQrcode requests the scanned address as is.
 */
package com.android.altano.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.proce.interf.QRcodeService;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;

public class QRcodeServiceImpl {
    public static void getQRcode(String uuid, AyResponseCallback<String> callback) {
        JSONObject jsonObject = null;
        // Only the segment after the first "?" is kept, so "x?{...}" becomes "{...}", and any text
        // after a second "?" is dropped.
        if (uuid.contains("?"))
            uuid = uuid.split("\\?", -1)[1];
        String sendUuid = "";
        try {
            jsonObject = JSON.parseObject(uuid);
            if (jsonObject == null)
                throw new JSONException("empty text");
            // public_key and uuid may sit under a data object or at the top level. They are joined
            // with "_", so key k and uuid u give "k_u", and a missing field appears as "null" in
            // the joined text.
            if (jsonObject.containsKey("data")) {
                jsonObject = jsonObject.getJSONObject("data");
            }
            sendUuid = jsonObject.getString("public_key") + "_" + jsonObject.getString("uuid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Rx.req(RetrofitManager.create(QRcodeService.class).getQRcode(sendUuid)).subscribe(callback);
    }

    public static void submit(String uuid, AyResponseCallback<String> callback) {
        // The user id comes from the login cache and defaults to "" when no value is stored.
        String id = Cache.get("CacheKey_login_userid", "");
        Rx.req(RetrofitManager.create(QRcodeService.class).submit(uuid, id)).subscribe(callback);
    }

    public static void getInfoByQrcode(String qrcodeUrl,AyResponseCallback<String> callback){
        Rx.req(RetrofitManager.create(QRcodeService.class).getInfoByQrcode(qrcodeUrl)).subscribe(callback);
    }
}
