/*
 * Handles the string reply to an email-binding request by parsing it as JSON and branching on its
 * numeric "code". Success hands off to the activity's static bind-success handler, and any other
 * code shows the server's "msg" or a fallback resource string as a toast.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.json.JSONObject;

public class BindEmailCallback2 extends AyResponseCallback<String> {

    public final BindEmailActivity activity;

    public BindEmailCallback2(BindEmailActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        try {
            JSONObject object = new JSONObject(s);

            int code = object.getInt("code");

            // Only the exact value 1000000 counts as success. A missing or non-numeric "code"
            // makes getInt throw, which lands in the catch below.
            if (code == 1000000) {
                BindEmailActivity.onBindSuccess(activity);
            } else {
                if(object.has("msg")){
                    activity.showToast(object.getString("msg"));
                }else {
                    activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.resIdUpperO0));
                }
            }

        } catch (Exception e) {
            activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.resIdUpperE0));
        }

    }

    @Override
    public void onFail(ApiException e) {
        // Transport failures call super first and then show a fixed resource string, not the
        // exception's own message.
        super.onFail(e);

        activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.resIdUpperG2));
    }
}
