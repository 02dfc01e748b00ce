/*
 * Applies the result of a trusteeship status check to TrusteeshipActivity. The result is an Object
 * array whose first item is a Boolean and whose second, when trusteeship is on, is a list of
 * ORGUser. Success and failure both hide progress and call updateTrusteeshipState, and
 * toastEnabled decides whether the on or off message is shown.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.List;

class TrusteeshipStatusCallback extends AyResponseCallback {

    private final TrusteeshipActivity activity;

    /**
     * 是否显示提示消息。
     */
    private final boolean toastEnabled;

    TrusteeshipStatusCallback(TrusteeshipActivity activity, boolean toastEnabled) {
        this.activity = activity;
        this.toastEnabled = toastEnabled;
    }

    @Override
    public void onSuccess(Object o) {
        Object[] validateResult = (Object[]) o;
        this.activity.hideProgress();
        // Unboxing validateResult[0] needs a non-null Boolean there.
        boolean validateSuccess = (boolean) validateResult[0];
        if (validateSuccess) {

            // trusteeship users
            List<ORGUser> users = (List<ORGUser>) validateResult[1];
            activity.updateTrusteeshipState(true);
            // The label shows the first user's name, or empty text when the list is null or empty;
            // for example, two users gives the first one's name.
            activity.binding.trusteeItem.setRightLabel(users != null && users.size() > 0 ? users.get(0).getUserName() : "");
            if (toastEnabled) {
                this.activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.trusteeshipOn));
            }
        } else {
            if (toastEnabled) {
                this.activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.trusteeshipOff));
            }
            activity.updateTrusteeshipState(false);
        }
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.hideProgress();
        if (toastEnabled) {
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.trusteeshipOff));
        }
        activity.updateTrusteeshipState(false);
    }
}
