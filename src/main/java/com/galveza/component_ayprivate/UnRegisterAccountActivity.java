/*
 * Shows a confirmation button. Its click, when a user is cached, shows progress and asks the
 * server to disable that user in the cached enterprise, handing the result to UnregisterCallback.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.galveza.component_ayprivate.impl.AccountSecurityRequests;

/**
 * Deletes (disables) the user's own account in the current enterprise after a confirmation;
 * UnregisterCallback then logs out.
 */
public class UnRegisterAccountActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_unregister, AppResourceUtils.getResourceString(R.string.unregister_account));
        findViewById(R.id.unregister_confirm).setOnClickListener(v -> {
            User user = Cache.get("CacheKey_USER");
            // Nothing happens without a cached user, or when checkDoubleClick returns false for
            // this click.
            if (user == null || !checkDoubleClick()) {
                return;
            }
            showProgress();
            AccountSecurityRequests.disableMember((String) Cache.get("CacheKey_USER_ENT_ID"), user.getUserId(), new UnregisterCallback(this));
        });
    }
}
