/*
 * Shows a list dialog with the page's title and two actions: copy the page's URL, or open it in
 * the browser. It is registered as a service, and init stores a fallback context for later. show
 * picks a host context and builds the dialog, and a tap on an item calls onItem.
 */
package com.android.ayplatform.menu;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.altano.appresource.AppManager;
import com.altano.appresource.entity.GlobalMenuParams;
import com.altano.appresource.util.GlobalMenuUtils;

/**
 * The global menu of a web page (provider /anyuan_android/GlobalMenuService): a list dialog over
 * the current screen with the page's title that copies the page's link or opens it in the
 * system browser.
 */
public class GlobalMenuDialog implements GlobalMenuUtils.IGlobalMenuService {
    /**
     * The order matters: onItem treats index 0 as copy and every other index as open.
     */
    static final String[] ITEMS = {"复制链接", "在浏览器中打开"};

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void show(final GlobalMenuParams params) {
        // An AlertDialog needs an Activity window, so the foreground activity is preferred. The
        // context from init is used only when no activity is current.
        Context host = AppManager.getAppManager().currentActivity();
        if (host == null) {
            host = context;
        }
        // With no host context or no params, no dialog is shown.
        if (host == null || params == null) {
            return;
        }
        final Context ctx = host;
        new AlertDialog.Builder(ctx)
                .setTitle(params.getTitle())
                .setItems(ITEMS, (dialog, which) -> onItem(ctx, params, which))
                .show();
    }

    static void onItem(Context context, GlobalMenuParams params, int which) {
        // With a null or empty URL, a tap on either item does nothing beyond closing the dialog.
        if (TextUtils.isEmpty(params.getUrl())) {
            return;
        }
        if (which == 0) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Uses the page title as the clip's label and the URL as its text.
            clipboard.setPrimaryClip(ClipData.newPlainText(params.getTitle(), params.getUrl()));
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl()));
            // Needed because the context may not be an Activity, and starting an activity from any
            // other context requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
