/*
 * Callback that reports whether a permission request succeeded or failed.
 */
package com.altano.permission;

/**
 * 权限申请回调接口
 */

public interface RequestListener {
    void onSuccess();
    void onFailed();
}
