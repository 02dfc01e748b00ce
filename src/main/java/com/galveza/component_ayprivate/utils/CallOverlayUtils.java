/*
 * Shows and hides one floating window over other apps that announces an incoming call with the app
 * icon, the app name and the caller's name. The state is static and shared: showing blocks a
 * second window while one is up, and windowManager and overlayView keep the current window for
 * hideOverlay. showOverlay fades the view in over 250 ms and keeps bobbing the app name.
 * hideOverlay fades it out over 250 ms, removes it and clears overlayView, which also ends the
 * bobbing.
 */
package com.galveza.component_ayprivate.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ResourceIds;
import com.galveza.component_ayprivate.ResourceIds3;

public class CallOverlayUtils {

    public static WindowManager windowManager;
    public static View overlayView;
    public static Boolean showing = false;

    public static View createOverlayView(Context context, String name) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View rootView = layoutInflater.inflate(LayoutIds.callOverlay, null);

        //获取PackageManager对象
        PackageManager packageManager = context.getPackageManager();
        // 获取应用程序信息对象
        ApplicationInfo applicationInfo = null;
        Drawable appIcon = null;
        CharSequence appName = null;
        try {
            // 获取应用程序信息对象
            PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                applicationInfo = info.applicationInfo;
                appIcon = applicationInfo.loadIcon(packageManager);
                appName = applicationInfo.loadLabel(packageManager);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Spaces become line breaks, so "First Last" shows on two lines.
        if (name.contains(" ")) {
            name = name.replace(" ", "\n");
        }

        ((ImageView) rootView.findViewById(ResourceIds.appIcon)).setImageDrawable(appIcon);
        ((TextView) rootView.findViewById(ResourceIds.appName)).setText(String.valueOf(appName) + context.getString(ResourceIds3.incomingCallSuffix));
        ((TextView) rootView.findViewById(ResourceIds.callerName)).setText(name);

        // The close button and the back key both go through hideOverlay, so the fade-out and the
        // flag reset are shared.
        rootView.findViewById(ResourceIds.closeButton).setOnClickListener(v -> hideOverlay());
        rootView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                hideOverlay();
                return true;
            }
            return false;
        });
        return rootView;
    }

    public static void hideOverlay() {
        // Returns when nothing is showing, so repeated idle calls do nothing.
        if (!showing || null == overlayView) {
            return;
        }

        // The flag is cleared before the fade, so showOverlay can open a new window during the 250
        // ms fade-out.
        showing = false;

        ValueAnimator animator = ValueAnimator.ofInt(100, 0).setDuration(250);
        // The view and manager are captured because a new showOverlay may replace the static
        // fields mid-fade; removed stops removeView from running twice if 0 is reported more than
        // once.
        final View view = overlayView;
        final WindowManager manager = windowManager;
        final boolean[] removed = {false};

        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (!removed[0]) {
                view.setAlpha((float) value / 100);
            }
            if (value == 0 && !removed[0]) {
                removed[0] = true;
                view.setAlpha(0);
                manager.removeView(view);
                // overlayView is cleared only if it still refers to this view, which leaves a
                // newer overlay alone.
                if (overlayView == view) {
                    overlayView = null;
                }
            }
        });

        animator.start();

    }

    public static void showOverlay(Context context, String name) {
        if (showing) {
            return;
        }
        showing = true;

        // This same manager is later used by hideOverlay to remove the view.
        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        overlayView = createOverlayView(context, name);
        overlayView.setAlpha(0);
        WindowManager.LayoutParams windowManagerLayoutParams = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is needed from API 26 (O); older versions use
        // TYPE_SYSTEM_ALERT.
        windowManagerLayoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        // The window shows over the lock screen and never takes focus, so touches outside it reach
        // the window below.
        windowManagerLayoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowManagerLayoutParams.format = PixelFormat.TRANSLUCENT;
        windowManagerLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManagerLayoutParams.gravity = Gravity.CENTER;

        ValueAnimator animator = ValueAnimator.ofInt(0, 100).setDuration(250);

        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if (null != overlayView) {
                overlayView.setAlpha((float) value / 100);
            }
        });

        // Keyframes 0, 15, 0, -15, 0 move the app name 15 px down and up every 1.2 s, forever,
        // until an update finds overlayView null and cancels.
        ValueAnimator repeat = ValueAnimator.ofFloat(0, 15f, 0, -15f, 0).setDuration(1200);
        repeat.setRepeatMode(ValueAnimator.RESTART);
        repeat.setRepeatCount(ValueAnimator.INFINITE);
        repeat.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();

            if (null != overlayView) {
                overlayView.findViewById(ResourceIds.appName).setTranslationY(value);
            } else {
                repeat.cancel();
            }
        });

        // The view is attached before the animators start, so their first updates act on a window
        // that is already added.
        windowManager.addView(overlayView, windowManagerLayoutParams);
        animator.start();
        repeat.start();
    }
}
