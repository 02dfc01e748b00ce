/*
 * Fetches the QR code content for QrcodeShowActivity: a success stores the string in
 * qrcodeContent, and onComplete then calls init while the activity is still available. A failure
 * toasts the message and finishes the activity.
 */
package com.galveza.component_ayprivate;

import android.annotation.SuppressLint;

import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ContextUtil;

public class QrcodeInitCallback extends AyResponseCallback {

    private final QrcodeShowActivity activity;

    public QrcodeInitCallback(QrcodeShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        activity.qrcodeContent = result;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onComplete() {
        super.onComplete();

        // init is skipped when ContextUtil reports the activity unavailable.
        if (!ContextUtil.activityAvaliable(activity)) {
            return;
        }
        activity.init();
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.showToast(apiException.message);
        activity.finish();
    }
}
