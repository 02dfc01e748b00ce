/*
 * Handles the reply to a request for a two-step verification code in TwoValidateActivity, keeping
 * its send-code button and resendTimer in step with the server. A status of 500 stops the
 * countdown, re-enables the button and shows msg. Other parsable replies show error or result as a
 * toast. When parsing fails, the wait in seconds is read from msg and a fresh
 * TwoValidateResendTimer starts, or the button is restored if no number is found. resendTimer must
 * be non-null in the 500 branch, the catch branch and onFail, since each cancels it
 * unconditionally.
 */
package com.galveza.component_ayprivate;

import android.text.TextUtils;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.json.JSONObject;

public class SendCodeCallback extends AyResponseCallback {
    public final TwoValidateActivity activity;
    public SendCodeCallback(TwoValidateActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        // value is declared outside the try so the catch branch can still use msg when a later
        // step throws.
        String value = "";
        String responseData = (String) t;
        try {
            JSONObject jsonObject = new JSONObject(responseData);
            String status = "";
            if (jsonObject.has("status")) {
                // Android's JSONObject.getString coerces non-string values, so a status sent as
                // the number 500 still matches "500" below.
                status = jsonObject.getString("status");
            }
            if (jsonObject.has("msg")) {
                value = jsonObject.getString("msg");
            }
            if ("500".equals(status)) {
                activity.resendTimer.cancel();
                activity.resendTimer = null ;
                // 更改按钮的Enabled的状态
                activity.binding.sendCodeButton.setClickable(true);
                // 更改按钮文字颜色
                activity.binding.sendCodeButton.setTextColor(
                        activity.getResources().getColor(ColorIds.codeButtonTextColor));
                activity.binding.sendCodeButton.setText(
                        AppResourceUtils.getResourceString(StringIds.sendCode));
                activity.showToast(value);
            } else {
                String message = null;
                if (jsonObject.has("error")) {
                    message = jsonObject.getString("error");
                } else {
                    // With neither error nor result, getString throws, and the catch branch
                    // restarts the timer from msg.
                    message = jsonObject.getString("result");
                }
                activity.showToast(message);
            }
        } catch (Exception e) {
            activity.resendTimer.cancel();
            activity.resendTimer = null;
            // 按提示信息中的秒数重新计时
            int waitSeconds;
            try {
                // Takes the text before the last seconds-unit string in msg, so 30 followed by the
                // unit yields 30. A missing unit makes lastIndexOf return -1 and subSequence
                // throw, which sends control to the recovery block.
                waitSeconds = Integer.parseInt(value.subSequence(0, value.lastIndexOf(AppResourceUtils.getResourceString(StringIds.secondUnit))).toString());
            } catch (IndexOutOfBoundsException | NumberFormatException ex) {
                // 提示信息中没有秒数时恢复按钮
                activity.binding.sendCodeButton.setClickable(true);
                activity.binding.sendCodeButton.setTextColor(
                        activity.getResources().getColor(ColorIds.codeButtonTextColor));
                activity.binding.sendCodeButton.setText(
                        AppResourceUtils.getResourceString(StringIds.sendCode));
                if (!TextUtils.isEmpty(value)) {
                    activity.showToast(value);
                }
                // return skips the timer restart and the toast below, since that toast was already
                // shown if msg was non-empty.
                return;
            }
            // resendTimer was just nulled, so this always builds a new timer. A negative number
            // such as -5 parses too, and a non-positive duration makes the timer finish as soon as
            // it starts.
            if (activity.resendTimer == null) {
                // waitSeconds * 1000 is computed in int before widening to long, so very large
                // waits overflow.
                activity.resendTimer = new TwoValidateResendTimer(activity, waitSeconds * 1000, 1000);
            }
            // 设置按钮是否可用
            activity.binding.sendCodeButton.setClickable(false);
            // 重置按钮文字颜色
            activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.codeButtonTextColor));
            // The button keeps its normal text color during this countdown, whereas the email flow
            // switches to the countdown color.
            activity.resendTimer.start();
            if (!TextUtils.isEmpty(value)) {
                activity.showToast(value);
            }
        }
    }

    @Override
    public void onFail(ApiException ex) {
        super.onFail(ex);
        // A transport failure resets the timer and button just like the 500 branch, but shows a
        // fixed request-failed message.
        activity.resendTimer.cancel();
        activity.resendTimer = null;
        activity.binding.sendCodeButton.setClickable(true);
        // 重置按钮文字颜色
        activity.binding.sendCodeButton.setTextColor(
                activity.getResources().getColor(ColorIds.codeButtonTextColor));
        activity.binding.sendCodeButton.setText(
                AppResourceUtils.getResourceString(StringIds.sendCode));

        activity.showToast(AppResourceUtils.getResourceString(StringIds.requestFailed));
    }
}
