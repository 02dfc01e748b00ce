/*
 * Handles the unbind response for OauthAccountUnbindActivity. Success hides progress, posts a
 * sticky OauthAccountUnbindEvent on the default EventBus, shows a success toast and finishes the
 * activity; failure hides progress and toasts the exception message, leaving the activity open.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.export.ayprivate.OauthAccountUnbindEvent;

import org.greenrobot.eventbus.EventBus;

public class OauthUnbindCallback extends AyResponseCallback {

    private final OauthAccountUnbindActivity activity;

    public OauthUnbindCallback(OauthAccountUnbindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        super.onSuccess(result);
        activity.hideProgress();
        // The event is sticky, so a subscriber that registers after this activity finishes still
        // receives the latest one.
        EventBus.getDefault().postSticky(new OauthAccountUnbindEvent(256));
        ToastUtil.getInstance().showToast(AppResourceUtils.getResourceString(ResourceIds3.oauthUnbindSuccess), ToastUtil.TOAST_TYPE.SUCCESS);
        activity.finish();
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.hideProgress();
        ToastUtil.getInstance().showToast(apiException.message, ToastUtil.TOAST_TYPE.ERROR);
    }
}
