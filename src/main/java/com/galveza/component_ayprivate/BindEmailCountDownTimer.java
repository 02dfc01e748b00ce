/*
 * Counts down the wait before another email code may be requested, rewriting BindEmailActivity's
 * send-code button on each tick and restoring it at the end. On finish it clears
 * activity.countDownTimer, so the send-code callback builds a fresh timer next time.
 */
package com.galveza.component_ayprivate;

import android.os.CountDownTimer;

import com.altano.appresource.util.AppResourceUtils;

public class BindEmailCountDownTimer extends CountDownTimer {
    public final BindEmailActivity activity;
    public BindEmailCountDownTimer(BindEmailActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division floors the remaining time: 4600 ms left shows (4) in front of the
        // send-code label.
        String countdownText = "(" + millisUntilFinished / 1000 + ")" + AppResourceUtils.getResourceString(StringIds.sendCode);
        activity.binding.sendCodeButton.setText(countdownText);


        // This runs on every tick, so the disabled state is set again throughout the countdown.
        BindEmailActivity.setSendCodeState(activity, false);
    }

    @Override
    public void onFinish() {
        // 更改按钮的Enabled的状态
        activity.binding.sendCodeButton.setClickable(true);
        // 更改按钮文字颜色
        activity.binding.sendCodeButton.setTextColor(
                activity.getResources().getColor(ColorIds.codeButtonTextColor));

        activity.binding.sendCodeButton.setText(
                AppResourceUtils.getResourceString(StringIds.sendCode));
        activity.countDownTimer = null;


        BindEmailActivity.setSendCodeState(activity, true);
    }
}
