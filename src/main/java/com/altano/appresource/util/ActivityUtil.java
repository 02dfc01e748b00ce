package com.altano.appresource.util;

import android.app.Activity;
import android.content.Context;

import com.altano.appresource.AppManager;
import com.altano.appresource.BaseActivity;

/**
 * Screen-wide steps of signing in and out: closing every screen, and undoing a failed sign-in.
 */
public class ActivityUtil {

    /** Closes every open screen (before the caller opens sign-in again). */
    public static void finishAll(Context context) {
        // context is not used. The screens to close come from AppManager.
        AppManager.getAppManager().finishAllActivity();
    }

    /** A sign-in that did not complete: the session stays signed out and the busy dialog goes. */
    public static void resetState(Activity activity) {
        // The login state is cleared for any activity. Only hiding the dialog needs a
        // BaseActivity.
        SessionUtil.setLoginState(false);
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgress();
        }
    }

    /**
     * Does exactly what resetState does.
     */
    public static void handleLoginFailure(Activity activity) {
        resetState(activity);
    }
}
