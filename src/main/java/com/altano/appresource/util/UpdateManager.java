package com.altano.appresource.util;

import android.content.Context;

import com.altano.appresource.entity.VersionInfo;
import com.altano.appresource.view.UpdateDialog;
import com.altano.base.httplib.callback.AyResponseCallback;

/**
 * Shows the update offer for a version on the screen set last (setContext).
 */
public class UpdateManager {

    private static UpdateManager instance;
    private Context context;

    public static synchronized UpdateManager getInstance() {
        if (instance == null) {
            instance = new UpdateManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void showUpdateDialog(VersionInfo info) {
        showUpdateDialog(info, null);
    }

    public void showUpdateDialog(VersionInfo info, AyResponseCallback<String> callback) {
        if (context == null || info == null) {
            return;
        }
        new UpdateDialog(context).showDialog(info, callback);
    }
}
