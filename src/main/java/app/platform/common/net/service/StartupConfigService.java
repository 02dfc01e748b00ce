package app.platform.common.net.service;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Loads the start-up config: the branding images that the welcome and login screens read from the
 * cache (welcome_logo_key, welcome_bg_key, login_logo_key, login_bg_key). A key the server leaves
 * out or empty is removed, so the screen falls back to its configured image.
 * Reply: {"status":200,"data":{"welcome_logo":url,"welcome_bg":url,"login_logo":url,"login_bg":url}}.
 */
public class StartupConfigService {
    public static final String PATH = "napi/m/thirdParty/appConfig";
    static final String[] KEYS = {"welcome_logo", "welcome_bg", "login_logo", "login_bg"};

    interface Api {
        @GET(PATH)
        Observable<String> load(@Query("platform") String platform);
    }

    public static void load(AyResponseCallback<Boolean> callback) {
        // apply runs on the reply before the callback, which receives TRUE only when the cache was
        // updated.
        Rx.req(RetrofitManager.create(Api.class).load("android"), StartupConfigService::apply).subscribe(callback);
    }

    static Boolean apply(String body) throws ApiException {
        JSONObject json = JSON.parseObject(body);
        // A null parse or a status other than 200 throws before the cache is touched: PARSE_ERROR
        // when null, otherwise the server's status and msg.
        if (json == null || json.getIntValue("status") != 200) {
            throw new ApiException(json == null ? ApiException.PARSE_ERROR : json.getIntValue("status"),
                    json == null ? "" : json.getString("msg"));
        }
        JSONObject data = json.getJSONObject("data");
        for (String key : KEYS) {
            // A missing data object clears all four keys. For example, data {"welcome_logo":"u"}
            // stores welcome_logo_key and deletes the other three keys.
            String value = data == null ? null : data.getString(key);
            if (TextUtils.isEmpty(value)) {
                Cache.delete(key + "_key");
            } else {
                Cache.put(key + "_key", value);
            }
        }
        return Boolean.TRUE;
    }
}
