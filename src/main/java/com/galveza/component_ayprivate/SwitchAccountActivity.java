/*
 * Lists the accounts the signed-in user may switch to, and switches to the one tapped. onCreate
 * reads the current user from the cache and builds the adapter from the users list and the current
 * user id. It then starts the loading animation and requests the list, handing the activity to
 * SwitchUserListCallback. A switch request hands the activity, the picked id and the picked name
 * to SwitchAccountCallback.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.entity.UserListBean;
import com.altano.appresource.user.UsersAndEntServieImpl;
import com.altano.base.cache.Cache;
import com.galveza.component_ayprivate.adapter.UserListAdapter;
import com.galveza.component_ayprivate.databinding.ActivitySwitchAccountBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换账号：the accounts linked to (entrusted to) the user; picking another one switches to it and
 * restarts at the main screen.
 */
public class SwitchAccountActivity extends BaseActivity {
    public ActivitySwitchAccountBinding binding;
    public final List<UserListBean> users = new ArrayList<>();
    public User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySwitchAccountBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), getString(R.string.qy_ayprivate_switch_account));
        user = Cache.get("CacheKey_USER");
        // Without a cached User, both ids fall back to their own cache keys and default to an
        // empty string when those are absent.
        String entId = user != null ? user.getEntId() : Cache.get("CacheKey_USER_ENT_ID", "");
        String userId = user != null ? user.getUserId() : Cache.get("CacheKey_USER_ID", "");
        UserListAdapter adapter = new UserListAdapter(users, userId);
        adapter.listener = (uid, name) -> {
            // Tapping the account already in use does nothing: no progress is shown and no request
            // is sent.
            if (!TextUtils.equals(uid, userId)) {
                // Progress is shown before the switch request starts.
                showProgress();
                UsersAndEntServieImpl.switchUsers(entId, uid, new SwitchAccountCallback(this, uid, name));
            }
        };
        binding.refreshLayout.setLayoutManager(new LinearLayoutManager(this));
        binding.refreshLayout.setAdapter(adapter);
        binding.loadingAnimation.start();
        UsersAndEntServieImpl.getUsersAndEnt(entId, new SwitchUserListCallback(this));
    }
}
