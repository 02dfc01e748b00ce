/*
 * Drives the resend countdown on BindPhoneActivity's send-code button. Each tick shows the
 * remaining whole seconds followed by resendCodeText and keeps sending disabled. At the end it
 * restores clickability, the enabled colour and the plain text, drops the activity's reference to
 * this timer and enables sending again.
 */
package com.galveza.component_ayprivate;

import android.os.CountDownTimer;

import com.altano.appresource.util.AppResourceUtils;

public class VerifyCodeCountDownTimer extends CountDownTimer {
    public final BindPhoneActivity activity;

    public VerifyCodeCountDownTimer(BindPhoneActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates the remaining time. For example, 59400 ms shows "(59)"
        // followed by the resend text.
        String countdownText = "(" + millisUntilFinished / 1000 + ")" + AppResourceUtils.getResourceString(ResourceIds3.resendCodeText);
        activity.binding.sendCodeButton.setText(countdownText);
        // Sending is disabled again on every tick, not only on the first one.
        BindPhoneActivity.setSendCodeEnabled(this.activity, false);
    }

    @Override
    public void onFinish() {
        activity.binding.sendCodeButton.setClickable(true);
        activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.enabledTextColor));
        activity.binding.sendCodeButton.setText(AppResourceUtils.getResourceString(ResourceIds3.resendCodeText));
        // Clearing the field leaves the activity without a reference to this finished timer.
        activity.countDownTimer = null;
        BindPhoneActivity.setSendCodeEnabled(this.activity, true);
    }
}
