/*
 * Processes the reply to a request for an email verification code in BindEmailActivity. A parsable
 * reply becomes a toast: the error field if present, otherwise the result field, replaced by a
 * code-sent message when it contains true. When parsing fails, the running countdown is dropped
 * and a wait in seconds is read from msg. A value of zero or more starts a new
 * BindEmailCountDownTimer; otherwise the send button is restored. activity.countDownTimer must be
 * non-null when the catch branch or onFail runs, since both call cancel() on it unconditionally.
 */
package com.galveza.component_ayprivate;

import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import org.json.JSONObject;

public class BindEmailSendCodeCallback extends AyResponseCallback {
    public final BindEmailActivity activity;

    public BindEmailSendCodeCallback(BindEmailActivity activity, ProgressDialogCallBack progressDialogCallBack) {
        super(progressDialogCallBack);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object t) {
        String responseData = (String) t;
        String status = "";
        String value = "";

        try {
            JSONObject jsonObject = new JSONObject(responseData);
            if (jsonObject.has("status")) {
                status = jsonObject.getString("status");
            }
            if (jsonObject.has("msg")) {
                value = jsonObject.getString("msg");
            }
            String result = "";
            if (jsonObject.has("error")) {
                result = jsonObject.getString("error");
            } else {
                // This is reached only without an error field. A missing result throws
                // JSONException, which moves control to the catch branch.
                result = jsonObject.getString("result");
                // This uses contains, not equals, so any result text that includes true gets the
                // code-sent message.
                if (result.contains("true")) {
                    result = AppResourceUtils.getResourceString(StringIds.codeSent);
                }
            }
            activity.showToast(result);
        } catch (Exception e) {
            // The old timer is cancelled and nulled first, so the null check below always builds a
            // new timer with the parsed duration.
            activity.countDownTimer.cancel();
            activity.countDownTimer = null;
            // 从提示信息中解析秒数
            int waitSeconds = -1;
            try {
                // Takes the text before the last occurrence of the seconds-unit string, so a msg
                // of 60 followed by the unit gives "60". If the unit is absent, lastIndexOf
                // returns -1 and subSequence throws, leaving waitSeconds at -1.
                String sub = value.subSequence(0, value.lastIndexOf(AppResourceUtils.getResourceString(StringIds.secondUnit))).toString();
                // Integer.valueOf does not trim, so spaces around the number cause
                // NumberFormatException, and waitSeconds stays -1.
                waitSeconds = Integer.valueOf(sub);
            } catch (IndexOutOfBoundsException | NumberFormatException ignored) {
            }
            // Zero is accepted and gives a 0 ms timer. CountDownTimer.start() then calls onFinish
            // at once, which restores the button.
            if (waitSeconds >= 0) {
                if (activity.countDownTimer == null) {
                    // waitSeconds * 1000 is computed in int before widening to long, so it
                    // overflows for waits above about 2.1 million seconds.
                    activity.countDownTimer = new BindEmailCountDownTimer(activity, waitSeconds * 1000, 1000);
                }
                // 设置按钮是否可用
                activity.binding.sendCodeButton.setClickable(false);
                // 重置按钮文字颜色
                activity.binding.sendCodeButton.setTextColor(
                        activity.getResources().getColor(ColorIds.codeButtonCountdownColor));


                activity.countDownTimer.start();
            } else {
                activity.binding.sendCodeButton.setClickable(true);
                activity.binding.sendCodeButton.setTextColor(
                        activity.getResources().getColor(ColorIds.codeButtonTextColor));
                activity.binding.sendCodeButton.setText(
                        AppResourceUtils.getResourceString(StringIds.sendCode));
            }

            // status is compared as text here. It holds whatever was read before the parse failed,
            // or "" if nothing was read.
            if (status.equals("500")) {
                activity.showToast(value);

            } else {

                // 提示用户
                activity.showToast(AppResourceUtils.getResourceString(StringIds.retryLater));
            }
        }
    }

    @Override
    public void onFail(ApiException e) {
        super.onFail(e);
        // A transport failure resets the timer and button the same way as the no-number parse
        // case.
        activity.countDownTimer.cancel();
        activity.countDownTimer = null;
        activity.binding.sendCodeButton.setClickable(true);
        // 重置按钮文字颜色
        activity.binding.sendCodeButton.setTextColor(
                activity.getResources().getColor(ColorIds.codeButtonTextColor));
        activity.binding.sendCodeButton.setText(
                AppResourceUtils.getResourceString(StringIds.sendCode));

        // 提示用户
        activity.showToast(AppResourceUtils.getResourceString(StringIds.requestFailed));
    }
}
