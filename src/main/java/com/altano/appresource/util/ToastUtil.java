package com.altano.appresource.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.altano.appresource.AppManager;

/**
 * Toasts for the whole app. The text is shown with the application context that AppManager holds,
 * on the main thread whatever thread calls. The type (error, success, warning) only changes how long
 * the toast stays: errors and warnings stay long.
 */
public class ToastUtil {

    public enum TOAST_TYPE {
        ERROR, SUCCESS, WARNING, NORMAL
    }

    private static ToastUtil instance;
    private Context context;

    protected ToastUtil() {
    }

    public static ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    /**
     * A toaster bound to the given context instead of the application's.
     */
    public static ToastUtil from(Context context) {
        ToastUtil util = new ToastUtil();
        util.context = context;
        return util;
    }

    private Context context() {
        if (context != null) {
            return context;
        }
        return AppManager.getAppManager().getGlobalContext();
    }

    private void toast(final CharSequence message, final int duration) {
        final Context ctx = context();
        if (ctx == null || TextUtils.isEmpty(message)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ctx, message, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ctx, message, duration).show();
                }
            });
        }
    }

    private String text(int resId) {
        Context ctx = context();
        return ctx == null ? null : ctx.getString(resId);
    }

    private static int durationOf(TOAST_TYPE type) {
        return type == TOAST_TYPE.ERROR || type == TOAST_TYPE.WARNING ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }

    public void show(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public void show(String message, TOAST_TYPE type) {
        toast(message, durationOf(type));
    }

    /**
     * @param longDuration false keeps an error short
     */
    public void show(String message, TOAST_TYPE type, boolean longDuration) {
        toast(message, longDuration ? durationOf(type) : Toast.LENGTH_SHORT);
    }

    public void showToast(String message, TOAST_TYPE type) {
        show(message, type);
    }

    public void showToast(int resId, TOAST_TYPE type) {
        show(text(resId), type);
    }

    public void showWithType(String message, TOAST_TYPE type) {
        show(message, type);
    }

    public void showMessage(String message) {
        show(message);
    }

    public void showPlainToast(String message) {
        show(message);
    }

    public void showPlainToast(int resId) {
        show(text(resId));
    }

    public void showShortToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    public void showShortToast(int resId) {
        toast(text(resId), Toast.LENGTH_SHORT);
    }

    public void showLongToast(String message) {
        toast(message, Toast.LENGTH_LONG);
    }

    public void showLongToast(int resId) {
        toast(text(resId), Toast.LENGTH_LONG);
    }
}
