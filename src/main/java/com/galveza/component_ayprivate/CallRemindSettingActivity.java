/*
 * Shows one switch bound to a per-user cached boolean that defaults to off. Each toggle is written
 * to the cache at once.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.galveza.view.MenuView;

/**
 * The call-reminder switch: when on, RingNoticeReceiver shows a colleague's name for an incoming
 * call. Kept per user in Cache under "can_user_call" + user id.
 */
public class CallRemindSettingActivity extends BaseActivity {
    public MenuView switchItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_call_remind, AppResourceUtils.getResourceString(R.string.call_remind));
        User user = Cache.get("CacheKey_USER");
        // With no cached user, the key is the prefix alone, so the setting is not tied to any user
        // id.
        String key = "can_user_call" + (user == null ? "" : user.getUserId());
        switchItem = findViewById(R.id.call_remind_switch);
        switchItem.setCardBackgroundAllCorner(8);
        switchItem.setLeftLabel(R.string.call_remind_switch);
        switchItem.setShowRightSwitchButton(true);
        // The stored value is read once, when the screen is created; a missing entry reads as
        // false.
        switchItem.getRightSwitchButton().setChecked(Cache.get(key, false));
        switchItem.getRightSwitchButton().setOnCheckedChangeListener((buttonView, isChecked) -> Cache.put(key, isChecked));
    }
}
