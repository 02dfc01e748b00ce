/*
 * Counts down the resend wait on TwoValidateActivity's send-code button with the same steps as
 * TwoValidateCodeTimer: ticks grey the button and prefix the label with the whole seconds left,
 * and finishing re-enables it. Both timers clear the same countDownTimer field on the activity, so
 * either one finishing drops the reference.
 */
package com.galveza.component_ayprivate;

import android.os.CountDownTimer;

import com.altano.appresource.util.AppResourceUtils;

public class TwoValidateResendTimer extends CountDownTimer {

    private final TwoValidateActivity activity;

    public TwoValidateResendTimer(TwoValidateActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The colour is set again on every tick rather than once at start.
        activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledText));
        String countdownText = "(" + millisUntilFinished / 1000 + ")" + AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode);
        activity.binding.sendCodeButton.setText(countdownText);
    }

    @Override
    public void onFinish() {
        activity.binding.sendCodeButton.setClickable(true);
        activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledText));
        activity.binding.sendCodeButton.setText(AppResourceUtils.getResourceString(ResourceIds3.getVerifyCode));
        activity.countDownTimer = null;
    }
}
