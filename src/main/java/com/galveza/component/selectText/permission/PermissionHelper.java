package com.galveza.component.selectText.permission;

import android.app.Activity;
import android.content.Context;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Runtime permissions under the name the pages use: EasyPermissions. A page implementing
 * PermissionCallbacks hears which permissions were granted or denied.
 */
public class PermissionHelper {

    /**
     * Extending EasyPermissions' callbacks lets onRequestPermissionsResult report to a page that
     * implements this.
     */
    public interface PermissionCallbacks extends EasyPermissions.PermissionCallbacks {
    }

    public static boolean hasPermissions(Context context, String... perms) {
        return EasyPermissions.hasPermissions(context, perms);
    }

    public static void requestPermissions(Activity host, String rationale, int requestCode, String... perms) {
        EasyPermissions.requestPermissions(host, rationale, requestCode, perms);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Object... receivers) {
        // Pass the page among receivers; results go to those implementing its callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, receivers);
    }
}
