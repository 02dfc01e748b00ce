/*
 * Passes on the device maker, the model and the Android release text unchanged from Build's static
 * fields.
 */
package com.altano.base.utils;

import android.os.Build;

public class PhoneInfoUtil {

    public static String getManufacturerName() {
        return Build.MANUFACTURER;
    }

    public static String getModelName() {
        return Build.MODEL;
    }

    public static String getPhoneVersion() {
        return Build.VERSION.RELEASE;
    }
}
