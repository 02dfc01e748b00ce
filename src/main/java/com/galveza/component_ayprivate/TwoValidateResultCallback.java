/*
 * Interprets the server's answer to a submitted two-step verification code in TwoValidateActivity.
 * Success needs code 1000000 and status 200, after which a setting-success toast is shown and the
 * activity finishes. Otherwise the msg text, or a generic validation-failed string, is shown.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.json.JSONObject;

public class TwoValidateResultCallback extends AyResponseCallback {
    public final TwoValidateActivity activity;

    public TwoValidateResultCallback(TwoValidateActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String responseData = (String) t;
        try {
            JSONObject json = new JSONObject(responseData);
            // getInt throws when a field is missing or not numeric, so such a reply goes to the
            // catch branch and shows the generic failure even if msg exists. code is read first,
            // so a missing code throws before status is checked.
            if (json.getInt("code") == 1000000 && json.getInt("status") == 200) {
                activity.showToast(
                        AppResourceUtils.getResourceString(StringIds.settingSuccess));
                activity.finish();
            } else {
                String message;
                if (json.has("msg")) {
                    message = json.getString("msg");
                } else {
                    message = AppResourceUtils.getResourceString(StringIds.validateFailed);
                }
                activity.showToast(message);
            }
        } catch (Exception e) {
            activity.showToast(AppResourceUtils.getResourceString(StringIds.validateFailed));
        }
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        // The base class handles the failure before the request-failed toast is shown.
        activity.showToast(AppResourceUtils.getResourceString(StringIds.requestFailed));
    }
}
