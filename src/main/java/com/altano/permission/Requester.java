/*
 * Starts a permission request, returns R, and reports the outcome to the listener.
 */
package com.altano.permission;

/**
 * 权限申请接口
 */

public interface Requester<R> {
    R request(RequestListener listener);
}
