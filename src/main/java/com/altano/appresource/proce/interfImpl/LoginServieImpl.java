package com.altano.appresource.proce.interfImpl;

import com.altano.appresource.util.SessionUtil;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * Signing out: tells the server to end the session (without waiting for its answer) and marks the
 * local session signed out. The stored user, cookies and caches are cleared by CleanCacheUtil.
 */
public class LoginServieImpl {

    public static final String LOGOUT_PATH = "api/user/logout";

    interface Api {
        @POST(LOGOUT_PATH)
        Observable<String> logout();
    }

    public static void logout() {
        // Local state is cleared first, so the user counts as signed out even if the request below
        // fails or is never sent.
        SessionUtil.setLoginState(false);
        SessionUtil.setUnlocked(false);
        try {
            // subscribeOn moves the request off the caller's thread. Both handlers are empty, so
            // the reply and any error are dropped, and an error never reaches RxJava's global
            // error handler.
            RetrofitManager.create(Api.class).logout()
                    .subscribeOn(Rx.createIOScheduler())
                    .subscribe(body -> {
                    }, error -> {
                    });
        } catch (Exception ignored) {
            // no server configured: the local sign-out stands
        }
    }
}
