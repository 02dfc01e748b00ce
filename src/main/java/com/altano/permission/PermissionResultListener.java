package com.altano.permission;

/**
 * Told whether the permission was granted in the end.
 */
public interface PermissionResultListener {

    /**
     * This can fire synchronously when the permission is already granted.
     */
    void onGranted();

    void onDenied();
}
