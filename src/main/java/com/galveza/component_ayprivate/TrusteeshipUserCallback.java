/*
 * Reports the result of assigning the trustee user given to the constructor on
 * TrusteeshipActivity. The response string is parsed as JSON. A true success flag puts that user's
 * name on the trustee item and toasts it after a fixed prefix; anything else toasts an error
 * message.
 */
package com.galveza.component_ayprivate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.ORGUser;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

class TrusteeshipUserCallback extends AyResponseCallback {

    private final TrusteeshipActivity activity;

    private final ORGUser user;

    public TrusteeshipUserCallback(TrusteeshipActivity activity, ORGUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        JSONObject jsonObj = null;
        try {
            // A parse failure is printed and leaves jsonObj null, which the next check treats as
            // failure.
            jsonObj = JSON.parseObject(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (jsonObj == null || !jsonObj.getBooleanValue("success")) {
            // With no parsed object, the raw response text itself becomes the toast.
            String msg = jsonObj != null ? jsonObj.getString("msg") : result;
            activity.showToast(msg);
        } else {
            activity.binding.trusteeItem.setRightLabel(user.getUserName());
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.trusteeSetPrefix) + user.getUserName());
        }
    }

    @Override
    public void onFail(ApiException apiException) {
        super.onFail(apiException);
        activity.showToast(apiException.message);
    }
}
