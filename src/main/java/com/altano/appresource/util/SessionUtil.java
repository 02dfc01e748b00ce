package com.altano.appresource.util;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.base.cache.Cache;

/**
 * The sign-in session's state (signed in, unlocked by fingerprint) and the step that asks for the
 * second check after a password sign-in (the verification screen, /login/vertification).
 */
public class SessionUtil {

    public static final String KEY_LOGIN_STATE = "CacheKey_session_login";
    public static final String KEY_UNLOCKED = "CacheKey_session_unlocked";
    public static final String VERIFY_PATH = "/login/vertification";

    public static void setLoginState(boolean loggedIn) {
        Cache.put(KEY_LOGIN_STATE, loggedIn);
    }

    public static boolean isLoggedIn() {
        return Boolean.TRUE.equals(Cache.get(KEY_LOGIN_STATE, Boolean.FALSE));
    }

    public static void setUnlocked(boolean unlocked) {
        Cache.put(KEY_UNLOCKED, unlocked);
    }

    public static boolean isUnlocked() {
        return Boolean.TRUE.equals(Cache.get(KEY_UNLOCKED, Boolean.FALSE));
    }

    /**
     * Opens the verification screen with the signed-in name under the key; its result comes back to
     * the activity with the request code.
     */
    public static void startForResult(Activity activity, String key, String value, int requestCode) {
        ARouter.getInstance().build(VERIFY_PATH).withString(key, value).navigation(activity, requestCode);
    }

    public static void onLoginResult(Activity activity, String key, String value, int requestCode) {
        startForResult(activity, key, value, requestCode);
    }
}
