/*
 * Mirrors and changes the IM's notification quiet hours through one switch. onCreate reads the
 * current quiet hours and only then sets the switch and attaches onSwitch. Each toggle sends
 * either removeNotificationQuietHours or setNotificationQuietHours, and a failed call puts the
 * switch back.
 */
package com.galveza.component_chat;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.galveza.component_chat.core.IMBaseActivity;
import com.galveza.util.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * "新消息通知": with the switch off the IM posts no notices all day (quiet hours over the whole
 * day); on removes the quiet hours. The switch shows the IM's current setting.
 */
public class PushSettingActivity extends IMBaseActivity {
    private SwitchCompat noticeSwitch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_push_setting, "新消息通知");
        noticeSwitch = findViewById(R.id.chat_push_switch);
        RongIM.getInstance().getNotificationQuietHours(new RongIMClient.GetNotificationQuietHoursCallback() {
            @Override
            public void onSuccess(String startTime, int spanMinutes) {
                // A quiet span of zero minutes or less means notices are on, so the switch is
                // checked. The listener is attached after setChecked so this first setting sends
                // nothing back to the IM.
                noticeSwitch.setChecked(spanMinutes <= 0);
                noticeSwitch.setOnCheckedChangeListener(PushSettingActivity.this::onSwitch);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // When the setting can't be read, the switch stays disabled and no listener is
                // attached, so it can't send a change.
                noticeSwitch.setEnabled(false);
            }
        });
    }

    private void onSwitch(final CompoundButton button, final boolean on) {
        RongIMClient.OperationCallback callback = new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Detaching the listener first keeps the revert below from calling onSwitch and
                // sending the opposite request.
                button.setOnCheckedChangeListener(null);
                button.setChecked(!on);
                button.setOnCheckedChangeListener(PushSettingActivity.this::onSwitch);
                ToastUtil.getInstance().showToast("设置失败", ToastUtil.TOAST_TYPE.ERROR);
            }
        };
        if (on) {
            RongIM.getInstance().removeNotificationQuietHours(callback);
        } else {
            // Starting at 00:00:00 and lasting 1439 minutes (24 × 60 − 1), the quiet span runs to
            // 23:59.
            RongIM.getInstance().setNotificationQuietHours("00:00:00", 1439, callback);
        }
    }
}
