/*
 * Fetches locale-specific texts from the server and applies them to the app's config in one step.
 * getLocaleConfig builds the request through RetrofitManager, using the locale's tag from
 * LanguageMetaDataUtils. Rx.req runs the request and maps the body, and the mapped value or the
 * error reaches the callback. The override happens inside the mapping, so the config has already
 * changed by the time the callback sees true.
 */
package com.altano.appresource.proce.interfImpl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.util.LanguageMetaDataUtils;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ConfigUtil;

import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The server's texts for a language (the path is not known from the tree):
 * GET api2/config/locale?locale=zh-CN|en-US|ja-JP -> {"status":200,"result":{key:text,...}}.
 * The texts replace the branding config's values of the same keys (QYConfigUtils.getMessage)
 * for the running app; the callback gets true. Another status: ApiException(status, msg).
 */
public class ApiServiceImpl {

    public static final String LOCALE_CONFIG_PATH = "api2/config/locale";

    interface Api {
        @GET(LOCALE_CONFIG_PATH)
        Observable<String> localeConfig(@Query("locale") String locale);
    }

    public static void getLocaleConfig(Locale locale, AyResponseCallback<Boolean> callback) {
        Rx.req(RetrofitManager.create(Api.class).localeConfig(LanguageMetaDataUtils.getLocaleTag(locale)),
                new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String body) throws Exception {
                        JSONObject object = JSON.parseObject(body);
                        // A body that does not parse to an object becomes PARSE_ERROR with an
                        // empty message. Any status other than 200 becomes that status with the
                        // reply's msg. In both cases ConfigUtil is left untouched.
                        if (object == null || object.getIntValue("status") != 200) {
                            throw new ApiException(object == null ? ApiException.PARSE_ERROR : object.getIntValue("status"),
                                    object == null ? "" : object.getString("msg"));
                        }
                        JSONObject texts = object.getJSONObject("result");
                        // A missing result still calls override, with an empty object, so a 200
                        // reply without texts counts as success.
                        ConfigUtil.override(texts == null ? new JSONObject() : texts);
                        return Boolean.TRUE;
                    }
                }).subscribe(callback);
    }
}
