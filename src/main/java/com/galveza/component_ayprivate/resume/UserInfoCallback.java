/*
 * Handles the user-info reply requested by UserCheckListener.onResume. A returned User replaces
 * the cached one and drives both the security prompt and the settings screen; failures and other
 * payloads fall back to the cached user. Both paths first require a bound activity that is neither
 * finishing nor destroyed, and a user still in the cache.
 */
package com.galveza.component_ayprivate.resume;

import com.altano.appresource.entity.User;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.AccountSettingsActivity;

public class UserInfoCallback extends AyResponseCallback<Object> {
    public final UserCheckListener listener;

    public UserInfoCallback(UserCheckListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFail(ApiException e) {
        if (listener.activity != null && !listener.activity.isFinishing() && !listener.activity.isDestroyed() && Cache.get("CacheKey_USER") != null) {
            // Error code 2101 shows nothing; any other code falls back to the cached user.
            if (2101 != e.code) {
                listener.checkCachedUser();
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        if (listener.activity != null && !listener.activity.isFinishing() && !listener.activity.isDestroyed() && Cache.get("CacheKey_USER") != null) {
            if (o instanceof User) {
                User user = (User) o;
                // The cache is updated before the dialog, so checkCachedUser and later reads see
                // the fresh user.
                Cache.put("CacheKey_USER", user);
                Cache.put("CacheKey_USER_ID", user.getUserId());
                Cache.put("CacheKey_USER_ENT_ID", user.getEntId());
                listener.showSecurityDialog(user);

                // The listener is cast to AccountSettingsActivityHolder to reach its activity; any
                // exception from refreshing the fragment is ignored.
                AccountSettingsActivity activity = ((AccountSettingsActivity.AccountSettingsActivityHolder) listener).activity;
                if (activity.settingsFragment != null){
                    try {
                        activity.settingsFragment.configUserInfoLayout(user);
                    }catch (Exception e){
                    }
                }

            } else {
                listener.checkCachedUser();
            }
        }

    }

}
