package com.altano.appresource.apkversion;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.VersionInfo;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.SystemUtil;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The version check: asks the server for the newest Android version and tells whether it is newer
 * than the installed one.
 * Reply: {"status":200,"data":{"versionCode":206,"apkvision":"7.8.0","forceUpdate":false,
 * "url":"...","content":"..."}}; no data means no newer version.
 */
public class ApkVersionServiceImpl {
    public static final String PATH = "napi/m/thirdParty/appVersion";
    /** The newest version name seen by the last check. */
    public static String UPDATE_VERSION = "";

    interface Api {
        @GET(PATH)
        Observable<String> check(@Query("platform") String platform, @Query("versionCode") int versionCode);
    }

    /**
     * Signs the user in at an address with the uploaded photo: one record of the sign-in form
     * (SignServiceImpl, POST api/information/data/yonghuqiandao/), the one sign-in the tree names.
     */
    public static void sign(String realName, String address, String fileValue, AyResponseCallback<String> callback) {
        // Passes the arguments on unchanged; the reply goes to the callback.
        com.galveza.appcenter.proce.interfImpl.SignServiceImpl.sign(realName, address, fileValue, callback);
    }

    /** Emits {Boolean newer, VersionInfo}; the VersionInfo is null when there is no newer version. */
    public static Observable<Object[]> versionCheck(int versionCode) {
        // The installed code is passed to parse for the comparison.
        return Rx.req(RetrofitManager.create(Api.class).check("android", versionCode), body -> parse(body, versionCode));
    }

    /** Hands {VersionInfo} to the callback, or {null} when the installed version is the newest. */
    public static void versionCheck(Context context, AyResponseCallback<VersionInfo[]> callback) {
        // When the version is not newer, the callback gets an array holding null, never an empty
        // array.
        versionCheck(SystemUtil.getAppVersionCode(context))
                .map(result -> new VersionInfo[]{(Boolean) result[0] ? (VersionInfo) result[1] : null})
                .subscribe(callback);
    }

    static Object[] parse(String body, int installed) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        if (json == null || json.getIntValue("status") != 200) {
            throw new ApiException(json == null ? ApiException.PARSE_ERROR : json.getIntValue("status"),
                    json == null ? "" : json.getString("msg"));
        }
        JSONObject data = json.getJSONObject("data");
        VersionInfo info = data == null ? null : data.toJavaObject(VersionInfo.class);
        // Strictly greater: installed 206 with server 206 gives false, and server 207 gives true.
        // No data also gives false.
        boolean newer = info != null && info.getVersionCode() > installed;
        if (newer) {
            // Set only when newer, so a check that finds nothing newer leaves the earlier value in
            // place.
            UPDATE_VERSION = info.getApkvision();
        }
        // The info is dropped when it is not newer, so result[1] is null whenever result[0] is
        // false.
        return new Object[]{newer, newer ? info : null};
    }
}
