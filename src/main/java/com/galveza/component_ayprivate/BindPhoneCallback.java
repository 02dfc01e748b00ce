/*
 * Parses the JSON string returned by a bind-phone request and reports the outcome through toasts
 * on BindPhoneActivity. A success posts a ReceivedMessageEvent on the default EventBus and
 * finishes the activity; every other parsed result, a parse error and a transport failure each
 * show a message and leave the activity open.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

class BindPhoneCallback extends AyResponseCallback {

    private final BindPhoneActivity activity;

    public BindPhoneCallback(BindPhoneActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        // These defaults survive into the catch block: a parse error before status is read leaves
        // status at 0, so the catch shows the generic error text.
        int status = 0;
        int code = 0;
        String msg = "";
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.has("msg")) {
                msg = jsonObj.getString("msg");
            }

            if (jsonObj.has("status")) {
                status = jsonObj.getInt("status");
                // code is read only when status is present; a missing code key throws here and
                // lands in the catch, where status is already set, so a status of 500 with no code
                // still shows the server message.
                code = jsonObj.getInt("code");
            }

            // Only status 200 together with code 1000000 counts as bound; status 500 shows the server
            // message, anything else the generic failure text.
            if (status == 200 && code == 1000000) {
                activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.bindPhoneSuccess));
                EventBus.getDefault().post(new ReceivedMessageEvent(null, -100));
                activity.finish();
            } else if (status == 500) {
                activity.showToast(msg);
            } else {
                activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.bindPhoneFailed));
            }
        } catch (Exception e) {
            if (status == 500) {
                activity.showToast(msg);
            } else {
                activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.bindPhoneError));
            }
        }
    }

    @Override
    public void onFail(ApiException apiException) {
        // Transport failures go to the base handler first, then show the fixed request-failed
        // text.
        super.onFail(apiException);
        activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.requestFailed));
    }
}
