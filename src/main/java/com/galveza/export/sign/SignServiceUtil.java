/*
 * Opens the camera sign-in screen by route path from the given context.
 */
package com.galveza.export.sign;

import android.content.Context;

import com.galveza.export.RouterHelper;

public class SignServiceUtil {

    public static void navigateToSign(Context context) {
        RouterHelper.build("/sign/AYCameraSignActivity").navigation(context);
    }
}
