/*
 * Drives the resend countdown on BindEmailActivity's send-code button. Each tick writes the
 * remaining whole seconds in parentheses before the get-code label and keeps the activity's
 * sendable flag false; finishing restores the button's click state, colour and label, clears the
 * activity's countDownTimer reference and marks sending allowed again.
 */
package com.galveza.component_ayprivate;

import android.os.CountDownTimer;

import com.altano.appresource.util.AppResourceUtils;

public class EmailCountDownTimer extends CountDownTimer {

    private final BindEmailActivity activity;

    public EmailCountDownTimer(BindEmailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, e.g. 59,500 ms left shows (59).
        String value = "(" + millisUntilFinished / 1000 + ")"
                + AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode);
        activity.binding.sendCodeButton.setText(value);
        BindEmailActivity.setCodeSendable(activity, false);
    }

    @Override
    public void onFinish() {
        activity.binding.sendCodeButton.setClickable(true);
        activity.binding.sendCodeButton.setTextColor(activity.getResources().
                getColor(ColorIds.enabledText));
        activity.binding.sendCodeButton
                .setText(AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode));
        activity.countDownTimer = null;
        BindEmailActivity.setCodeSendable(activity, true);
    }
}
