package app.platform.common.launch;

import android.content.Context;

import com.taobao.sophix.SophixManager;

import java.util.concurrent.atomic.AtomicBoolean;

import app.platform.common.log.Logger;

/**
 * Start-up work that may only run after the user accepted the privacy agreement (it reaches the
 * network or reads device data). It runs once per process.
 */
public class DeferredInitializer {
    /**
     * Set before the work runs, so a second call returns at once and a failure inside init is
     * never retried.
     */
    private static final AtomicBoolean done = new AtomicBoolean(false);

    public static void init(Context context) {
        // compareAndSet lets only the first caller through, even when two threads call at the same
        // time.
        if (!done.compareAndSet(false, true)) {
            return;
        }
        Logger.log("launch", "deferred init");
        // Hot-fix patches are looked up only after consent.
        SophixManager.getInstance().queryAndLoadNewPatch();
        // The IM kit's listeners, the app's user/group providers and message cards (chat).
        com.android.altano.activity.SealAppContext.init(context);
    }

    public static boolean isInitialized() {
        return done.get();
    }
}
