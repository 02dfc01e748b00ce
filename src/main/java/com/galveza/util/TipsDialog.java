package com.galveza.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

public class TipsDialog {

    /** A plain dialog with the tip text and one button that closes it; nothing for an empty tip. */
    public static void showTipsDialog(Activity activity, String tips) {
        // A finishing activity cannot host a new dialog window, so the tip is dropped instead.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(tips)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(tips)
                .setPositiveButton("知道了", (dialog, which) -> dialog.dismiss())
                .show();
    }
}
