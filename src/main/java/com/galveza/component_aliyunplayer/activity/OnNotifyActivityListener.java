/*
 * Callback with a single no-argument method, onNotifyActivity, that returns nothing.
 */
package com.galveza.component_aliyunplayer.activity;

public interface OnNotifyActivityListener {
    void onNotifyActivity();
}
