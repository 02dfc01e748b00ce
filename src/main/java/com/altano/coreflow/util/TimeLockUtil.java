package com.altano.coreflow.util;

import android.app.Activity;

import com.galveza.view.AlertDialog;

/**
 * The server's date-time lock answer (PUT napi/datacenter/time_lock): a non-empty message means the
 * chosen times fall in a locked range, and the user is told why the save stopped.
 */
public class TimeLockUtil {
    public static void showLockMsg(Activity activity, String message) {
        // No dialog is shown for a missing or finishing activity, since a dialog cannot attach to
        // a closing window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog(activity);
        dialog.setTitle("提示");
        dialog.setMessage(message);
        dialog.show();
    }
}
