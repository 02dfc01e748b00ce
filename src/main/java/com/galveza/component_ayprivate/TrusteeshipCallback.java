/*
 * Reports the result of a trusteeship change to TrusteeshipActivity. A true reply calls
 * updateTrusteeshipState(false) and shows the successMessageRes2 text. A false reply or a failed
 * request calls updateTrusteeshipState(true) and shows the failureMessageRes text.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class TrusteeshipCallback extends AyResponseCallback {
    public final TrusteeshipActivity activity;

    public TrusteeshipCallback(TrusteeshipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        activity.updateTrusteeshipState(true);
        activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.failureMessageRes));
    }

    @Override
    public void onSuccess(Object obj) {
        // The reply must be a non-null Boolean, because unboxing null throws NullPointerException.
        boolean succeeded = (Boolean) obj;
        if (succeeded) {
            activity.updateTrusteeshipState(false);
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.successMessageRes2));
        } else {
            activity.updateTrusteeshipState(true);
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.failureMessageRes));
        }
    }
}
