package com.galveza.export.router;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;

/**
 * The main screen and the link dispatcher.
 */
public class RouterServiceUtil {

    public static final String MAIN_PATH = "/anyuan_android/MainActivity";
    public static final String APP_CENTER_JUMP_PATH = "/router/api/appcenterjump";

    /**
     * The postcard for the main screen with its extras (needCheckAppNotice, toScan, extraInfo),
     * not yet sent: the caller adds what else it carries and calls navigation().
     */
    public static Postcard jumpToMainActivity(boolean needCheckAppNotice, boolean toScan, String extraInfo) {
        // Only this overload takes toScan, and it does not navigate. The caller must call
        // navigation() itself.
        Postcard postcard = RouterHelper.build(MAIN_PATH).withBoolean("needCheckAppNotice", needCheckAppNotice).withBoolean("toScan", toScan);
        return RouterHelper.put(postcard, "extraInfo", extraInfo);
    }

    /** Opens the main screen. */
    public static Postcard jumpToMainActivity(boolean needCheckAppNotice, String extraInfo) {
        // This overload navigates at once and returns the postcard already sent, so extras added
        // to it afterwards do not reach the screen.
        Postcard postcard = jumpToMainActivity(needCheckAppNotice, false, extraInfo);
        postcard.navigation();
        return postcard;
    }

    public static Postcard jumpToMainActivity(boolean needCheckAppNotice) {
        return jumpToMainActivity(needCheckAppNotice, null);
    }

    public static Postcard jumpToMainActivity() {
        return jumpToMainActivity(false, null);
    }

    public static IAppCenterJumpService getAppCenterJumpService() {
        try {
            // Null when building or routing throws, so callers must check.
            return (IAppCenterJumpService) RouterHelper.build(APP_CENTER_JUMP_PATH).navigation();
        } catch (Exception e) {
            return null;
        }
    }
}
