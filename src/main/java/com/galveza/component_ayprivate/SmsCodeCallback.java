/*
 * Handles the reply to an SMS verification-code request on BindPhoneActivity, working on the
 * activity's countDownTimer and send-code button. A status of "500" shows the server message and
 * resets the button and timer so another code can be requested. An error key or a plain result is
 * shown as a toast. When parsing or reading the JSON fails, the message is checked for a
 * seconds-unit suffix to restart the countdown for the wait the server asked for.
 */
package com.galveza.component_ayprivate;

import android.text.TextUtils;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.json.JSONObject;

class SmsCodeCallback extends AyResponseCallback {

    private final BindPhoneActivity activity;

    public SmsCodeCallback(BindPhoneActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        String result = (String) o;
        // status is read as a string here, so it is compared with the text "500", not the number.
        String status = "";
        String msg = "";
        try {
            JSONObject jsonObj = new JSONObject(result);
            if (jsonObj.has("status")) {
                status = jsonObj.getString("status");
            }
            if (jsonObj.has("msg")) {
                msg = jsonObj.getString("msg");
            }
            if ("500".equals(status)) {
                activity.showToast(msg);
                activity.countDownTimer.cancel();
                activity.countDownTimer = null;
                BindPhoneActivity.setCodeSendable(activity, true);
                activity.binding.sendCodeButton.setClickable(true);
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledText));
                activity.binding.sendCodeButton.setText(AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode));
            } else if (jsonObj.has("error")) {
                activity.showToast(jsonObj.getString("error"));
            } else {
                // With neither status 500 nor an error key, the result field is shown; a missing
                // result key throws and moves to the catch path.
                result = jsonObj.getString("result");
                activity.showToast(result);
            }
        } catch (Exception e) {
            activity.countDownTimer.cancel();//取消计时器
            activity.countDownTimer = null;

            // Example: if msg is "60" followed by the unit text, the prefix "60" is the wait. A
            // msg without the unit restores the button for another try instead.
            int unitIndex = msg.lastIndexOf(AppResourceUtils.getResourceString(ResourceIds3.secondsUnit));
            if (unitIndex < 0) {
                BindPhoneActivity.setCodeSendable(activity, true);
                activity.binding.sendCodeButton.setClickable(true);
                activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledText));
                activity.binding.sendCodeButton.setText(AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode));
                if (!TextUtils.isEmpty(msg)) {
                    activity.showToast(msg);
                }
                return;
            }
            CharSequence waitText = msg.subSequence(0, unitIndex);
            int waitTime = Integer.valueOf(waitText.toString());

            if (activity.countDownTimer == null) {
                // The reference was just cleared above, so this check always builds a fresh timer;
                // for example, a waitTime of 45 gives 45,000 ms in 1,000 ms ticks.
                activity.countDownTimer = new VerifyCodeCountDownTimer(activity, waitTime * 1000, 1000);
            }
            // The button is made unclickable before start so it cannot be tapped during the
            // countdown.
            activity.binding.sendCodeButton.setClickable(false);
            activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledText));
            activity.countDownTimer.start();

            if (!TextUtils.isEmpty(msg)) {
                activity.showToast(msg);
            }
        }
    }

    @Override
    public void onFail(ApiException apiException) {
        // A transport failure restores the button and clears the timer, then shows the fixed
        // request-failed text.
        super.onFail(apiException);

        activity.countDownTimer.cancel();
        activity.countDownTimer = null;
        activity.binding.sendCodeButton.setClickable(true);
        activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledText));
        activity.binding.sendCodeButton.setText(AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode));
        activity.showToast(AppResourceUtils.getResourceString(ResourceIds3.requestFailed));
    }
}
