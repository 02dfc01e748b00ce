/*
 * Handles the server's reply to an email-binding request for BindEmailActivity. It parses the JSON
 * body and shows a toast for each outcome. On success it posts a ReceivedMessageEvent on the
 * default EventBus and finishes the activity. A status of 500 shows the server's msg text, while
 * other replies, parse errors and transport failures show fixed resource strings.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.entity.event.ReceivedMessageEvent;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class BindEmailCallback extends AyResponseCallback {
    public final BindEmailActivity activity;

    public BindEmailCallback(BindEmailActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // The response must be a String. Any other type throws ClassCastException here, outside
        // the try, so the catch below does not handle it.
        String responseData = (String) t;
        // The zero defaults mean a reply without status falls through to the generic bind-failed
        // toast.
        int status = 0, code = 0;
        String message = "";
        try {

            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.has("msg")) {
                message = jsonObject.getString("msg");
            }
            if (jsonObject.has("status")) {
                status = jsonObject.getInt("status");
                // code is read only when status is present. If code is missing or not numeric,
                // getInt throws and the catch branch decides by the status already read.
                code = jsonObject.getInt("code");
            }
            // Success requires both status 200 and code 1000000; status 500 shows the server
            // message.
            if (status == 200 && code == 1000000) {
                activity.showToast(AppResourceUtils.getResourceString(StringIds.settingSuccess));
                // The event is posted before finish(), and its null and -100 arguments are passed
                // through unchanged.
                EventBus.getDefault().post(new ReceivedMessageEvent(null, -100));
                activity.finish();
            } else if (status == 500) {
                activity.showToast(message);
            } else {

                activity.showToast(AppResourceUtils.getResourceString(StringIds.bindEmailFailed));
            }
        } catch (Exception e) {

            // status and the message are read before any later parse error, so a 500 response with a
            // bad field still shows the server message.
            if (status == 500) {
                activity.showToast(message);
            } else {

                activity.showToast(AppResourceUtils.getResourceString(StringIds.bindEmailError));
            }

        }

    }

    @Override
    public void onFail(ApiException e) {
        // The base class handles the failure first, then the fixed request-failed toast is shown.
        super.onFail(e);


        activity.showToast(AppResourceUtils.getResourceString(StringIds.requestFailed));
    }
}
