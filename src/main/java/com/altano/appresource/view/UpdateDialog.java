package com.altano.appresource.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.altano.appresource.entity.VersionInfo;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.galveza.view.AlertDialog;

/**
 * Offers a newer version: its name and what changed; "update" opens the download link, and
 * (unless the update is forced) "later" lets the user skip this version. The callback gets "true"
 * when the user skipped it, "false" when they went to update.
 */
public class UpdateDialog {

    private final Context context;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void showDialog(final VersionInfo info, final AyResponseCallback callback) {
        final AlertDialog dialog = new AlertDialog(context, !info.isForceUpdate());
        // A null version name gives a title with no version after it.
        dialog.setTitle("发现新版本 " + (info.getApkvision() == null ? "" : info.getApkvision()));
        dialog.setMessage(info.getContent());
        dialog.setNegativeButton("立即升级", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(info.getUrl())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // If no app can open the link the failure is dropped, and the callback still
                    // gets "false".
                    try {
                        context.startActivity(intent);
                    } catch (Exception ignored) {
                        // no app can open the link
                    }
                }
                // On a forced update the dialog stays up after the link opens, and no "later"
                // button is added.
                if (!info.isForceUpdate()) {
                    dialog.dismiss();
                }
                if (callback != null) {
                    // Sent even when the URL is empty and nothing was opened.
                    callback.onSuccess("false");
                }
            }
        });
        if (!info.isForceUpdate()) {
            dialog.setPositiveButton("暂不升级", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onSuccess("true");
                    }
                }
            });
        }
    }
}
