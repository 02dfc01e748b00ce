/*
 * Opens the work-world screens by route: a user's own posts with a result coming back, and the
 * main work-world page.
 */
package com.galveza.export.workworld;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.wkjack.rxresultx.RxResultCallback;

public class WorkWorldServiceUtil {

    /** A user's own posts; the callback gets the screen's result. */
    public static void navigatePersonalDynamicNewPage(Context context, String userId, RxResultCallback callback) {
        // The user id travels under the lowercase extra key "userid".
        Postcard postcard = RouterHelper.build("/workworld/PersonalDynamicNewActivity").withString("userid", userId);
        AyPrivateServiceUtil.startForResult(context, postcard, callback);
    }

    /**
     * No result comes back from this screen, unlike the posts page.
     */
    public static void navigateWorkWorldPage() {
        RouterHelper.build("/workworld/WorkWorldActivity").navigation();
    }
}
