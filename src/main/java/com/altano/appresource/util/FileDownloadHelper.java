package com.altano.appresource.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

/**
 * Downloads a file for the user (into the app's download folder) and checks whether an app is
 * installed (the map apps).
 */
public class FileDownloadHelper {

    /**
     * @param url      where to fetch it
     * @param fileName the name to keep it under (its last path part when empty)
     * @param handler  told the result (see Utils.getDownloadFile), or null
     */
    public static void download(Context context, String url, String fileName, Handler handler) {
        String name = fileName;
        if (name == null || name.isEmpty()) {
            String clean = url.split("[?#]")[0];
            name = clean.substring(clean.lastIndexOf('/') + 1);
        } else if (name.contains("/")) {
            name = name.substring(name.lastIndexOf('/') + 1);
        }
        ToastUtil.from(context).show("开始下载");
        Utils.getDownloadFile(context, url, name, handler);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
