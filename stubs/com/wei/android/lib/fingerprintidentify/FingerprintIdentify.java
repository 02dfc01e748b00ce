// Stand-in for the fingerprintidentify library (fingerprint hardware), which no registry serves and
// the JVM has no sensor for. As a plain stand-in the device has no usable fingerprint unless a run
// sets hardwareEnabled; then every identification succeeds at once.
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

public class FingerprintIdentify {
    public static boolean hardwareEnabled = false;

    public FingerprintIdentify(Context context) {
    }

    public void setSupportAndroidL(boolean support) {
    }

    public void init() {
    }

    public void setExceptionListener(BaseFingerprint.ExceptionListener listener) {
    }

    public boolean isFingerprintEnable() {
        return hardwareEnabled;
    }

    public void startIdentify(int maxAvailableTimes, BaseFingerprint.IdentifyListener listener) {
        if (hardwareEnabled) {
            listener.onSucceed();
        } else {
            listener.onStartFailedByDeviceLocked();
        }
    }

    public void cancelIdentify() {
    }
}
