/*
 * Finishes the OAuth bind flow that OauthUidCallback starts for OauthAccountActivity. Success runs
 * the base handler, refreshes the activity's bind status and shows a success toast; failure runs
 * the base handler, hides the activity's progress and toasts the exception's message.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

public class OauthBindCallback extends AyResponseCallback {

    private final OauthAccountActivity activity;

    public OauthBindCallback(OauthAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        super.onSuccess(result);
        activity.refreshBindStatus();
        ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(ResourceIds3.oauthBindSuccess), ToastUtil.TOAST_TYPE.SUCCESS);
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.hideProgress();
        ToastUtil.getInstance().showToast(apiException.message, ToastUtil.TOAST_TYPE.ERROR);
    }
}
