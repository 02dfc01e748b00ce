package com.alibaba.android.arouter.launcher;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;

/**
 * The app's ARouter start. On a device a process has one Application and ARouter starts once. A
 * host that starts the app several times in one class loader (Robolectric: a new Application for
 * each test) needs ARouter bound to the newest Application, or every route would open on a dead
 * context; ARouter.init does nothing after the first time, so later starts clear ARouter's tables
 * and run its own init again. This class sits in ARouter's package for that init.
 */
public final class RouterStart {
    private static boolean started;

    private RouterStart() {
    }

    /**
     * synchronized, so two starts cannot interleave the flag check and the re-init.
     */
    public static synchronized void init(Application application) {
        if (!started) {
            ARouter.init(application);
            started = true;
            return;
        }
        // Clears ARouter's tables so that the re-init loads them again for the new Application.
        LogisticsCenter.suspend();
        // afterInit runs only when the re-init reports success.
        if (_ARouter.init(application)) {
            _ARouter.afterInit();
        }
    }
}
