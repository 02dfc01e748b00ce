package com.galveza.util;

import com.altano.appresource.util.AppResourceUtils;

/**
 * The app's toasts under the name the galveza packages import: the same toaster as
 * com.altano.appresource.util.ToastUtil, with its own TOAST_TYPE of the same values (callers import
 * com.galveza.util.ToastUtil.TOAST_TYPE) and a text-resource form.
 */
public class ToastUtil extends com.altano.appresource.util.ToastUtil {

    /**
     * The constants must match the base TOAST_TYPE names. valueOf(name()) throws
     * IllegalArgumentException for a name the base lacks.
     */
    public enum TOAST_TYPE {
        ERROR, SUCCESS, WARNING, NORMAL
    }

    private static ToastUtil instance;

    protected ToastUtil() {
    }

    public static ToastUtil getInstance() {
        // The instance is created on first use, and every caller shares it.
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void showToast(String message, TOAST_TYPE type) {
        showToast(message, com.altano.appresource.util.ToastUtil.TOAST_TYPE.valueOf(type.name()));
    }

    public void show(String message, TOAST_TYPE type) {
        show(message, com.altano.appresource.util.ToastUtil.TOAST_TYPE.valueOf(type.name()));
    }

    public void show(String message, TOAST_TYPE type, boolean longDuration) {
        show(message, com.altano.appresource.util.ToastUtil.TOAST_TYPE.valueOf(type.name()), longDuration);
    }

    public void showToast(int resId, TOAST_TYPE type) {
        // The resource is turned into text first, then shown like any message.
        showToast(AppResourceUtils.getResourceString(resId), type);
    }
}
