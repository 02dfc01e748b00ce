/*
 * Requests the offline package list for the "android" platform and passes the reply to the
 * caller's callback as a raw string, with no parsing here.
 */
package app.platform.common.net.service;

import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.altano.base.httplib.callback.AyResponseCallback;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Fetches the list of offline H5 packages. The caller parses the reply:
 * {"status":200,"data":[OfflineResourceInfo...]}.
 */
public class OfflineResourceService {
    /**
     * Relative, so Retrofit resolves it against the base URL.
     */
    public static final String PATH = "napi/m/thirdParty/appAssets";

    interface Api {
        @GET(PATH)
        Observable<String> fetch(@Query("platform") String platform);
    }

    public static void fetch(AyResponseCallback<String> callback) {
        Rx.req(RetrofitManager.create(Api.class).fetch("android")).subscribe(callback);
    }
}
