package com.altano.appresource.util;

import android.content.Context;

/**
 * Static toasts with a context, as SwitchUserView and NativePageRouter call them. The type is the
 * ordinal of ToastUtil.TOAST_TYPE shifted by one (1 error, 2 success, 3 warning, else normal).
 */
public class ToastUtils {

    public static void showToast(Context context, String message) {
        ToastUtil.from(context).show(message);
    }

    public static void showToast(Context context, String message, int type) {
        ToastUtil.TOAST_TYPE toastType;
        switch (type) {
            case 1:
                toastType = ToastUtil.TOAST_TYPE.ERROR;
                break;
            case 2:
                toastType = ToastUtil.TOAST_TYPE.SUCCESS;
                break;
            case 3:
                toastType = ToastUtil.TOAST_TYPE.WARNING;
                break;
            default:
                toastType = ToastUtil.TOAST_TYPE.NORMAL;
        }
        ToastUtil.from(context).show(message, toastType);
    }
}
