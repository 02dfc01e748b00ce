/*
 * Lists the user's enterprises and switches to the one tapped. onCreate resolves the current
 * enterprise id from the cached User, or from its own cache key, and marks it in
 * EntJobChoiceAdapter. It then starts the shimmer view and fetches the list through
 * EntListCallback. The activity implements ProgressDialogCallBack by forwarding to showProgress
 * and hideProgress, and passes itself in that role to SwitchEntCallback2.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.user.UsersAndEntServieImpl;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.galveza.component_ayprivate.adapter.EntJobChoiceAdapter;
import com.galveza.component_ayprivate.bean.EntJob;
import com.galveza.component_ayprivate.databinding.ActivitySwitchEntBinding;
import com.galveza.view.ShimmerLoadLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换企业：lists the user's enterprises; picking another one switches to it on the server,
 * rewrites the cached user, clears the org cache and restarts at the main screen.
 */
@Route(path = "/ayprivate/SwitchEntActivity")
public class SwitchEntActivity extends BaseActivity implements ProgressDialogCallBack {
    public ActivitySwitchEntBinding binding;
    public ShimmerLoadLayout loadingView;
    public final List<EntJob> entJobs = new ArrayList<>();
    public User user;
    public EntJobChoiceAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySwitchEntBinding.inflate(getLayoutInflater());
        String title = getIntent().getStringExtra("title");
        // An empty or absent "title" extra falls back to the switch_enterprise resource string, so
        // a caller can open this screen under its own title.
        setContentView(binding.getRoot(), TextUtils.isEmpty(title) ? AppResourceUtils.getResourceString(ResourceIds.switch_enterprise) : title);
        loadingView = binding.loadingView;
        user = Cache.get("CacheKey_USER");
        String currentEntId = user != null ? user.getEntId() : Cache.get("CacheKey_USER_ENT_ID", "");
        adapter = new EntJobChoiceAdapter(entJobs, currentEntId);
        adapter.listener = (entId, entName) -> {
            // Picking the enterprise already in use sends no request. Unlike the account switch,
            // nothing shows progress here before the call. The activity is handed over twice: once
            // as the activity and once as its ProgressDialogCallBack.
            if (!TextUtils.equals(entId, currentEntId)) {
                UsersAndEntServieImpl.switchEnt(currentEntId, entId, new SwitchEntCallback2(this, this, entId, entName));
            }
        };
        binding.entListView.setLayoutManager(new LinearLayoutManager(this));
        binding.entListView.setAdapter(adapter);
        loadingView.start();
        UsersAndEntServieImpl.getUsersAndEnt(currentEntId, new EntListCallback(this));
    }

    @Override
    public void showProgressDialog() {
        showProgress();
    }

    @Override
    public void hideProgressDialog() {
        hideProgress();
    }
}
