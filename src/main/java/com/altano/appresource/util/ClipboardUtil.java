package com.altano.appresource.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts text on the clipboard and says so.
 */
public class ClipboardUtil {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Without a clipboard service, nothing is copied and no toast is shown.
        if (manager != null) {
            // null is copied as "".
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
            ToastUtil.from(context).show("已复制", ToastUtil.TOAST_TYPE.SUCCESS);
        }
    }

    /**
     * copy and copyText are plain aliases of copyToClipboard.
     */
    public static void copy(Context context, String text) {
        copyToClipboard(context, text);
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }
}
