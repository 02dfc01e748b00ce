/*
 * Runs the send-code countdown on TwoValidateActivity's button. Each tick greys the button and
 * shows the remaining whole seconds in parentheses before the get-code label. Finishing makes the
 * button clickable, restores the enabled colour and plain label, and clears the activity's
 * countDownTimer reference.
 */
package com.galveza.component_ayprivate;

import android.os.CountDownTimer;

import com.altano.appresource.util.AppResourceUtils;

public class TwoValidateCodeTimer extends CountDownTimer {

    private final TwoValidateActivity activity;

    public TwoValidateCodeTimer(TwoValidateActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.binding.sendCodeButton.setTextColor(activity.getResources().getColor(ColorIds.disabledText));
        // Integer division truncates, e.g. 30,400 ms left gives (30) before the label.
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
