/*
 * Lists the enterprises the signed-in user belongs to, with the job held in each. Ids come from
 * the cached user, or from separate cache keys if no user is cached. The loading view runs while
 * SpaceApi fetches the jobs, and MineSpaceJobCallback gets the activity along with jobList and the
 * adapter. Tapping a row for a different enterprise asks UsersAndEntServieImpl to switch to it and
 * reports to SwitchEntCallback.
 */
package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.entity.User;
import com.altano.appresource.user.UsersAndEntServieImpl;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.galveza.component_ayprivate.adapter.EntJobListAdapter;
import com.galveza.component_ayprivate.bean.EntJob;
import com.galveza.component_ayprivate.databinding.ActivityMineSpaceBinding;
import com.galveza.component_ayprivate.impl.SpaceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的空间：the enterprises the user belongs to and the jobs held there; tapping another enterprise
 * switches to it.
 */
@Route(path = "/ayprivate/MineSpaceActivity")
public class MineSpaceActivity extends BaseActivity {
    public ActivityMineSpaceBinding binding;
    public final List<EntJob> jobList = new ArrayList<>();
    public User user;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMineSpaceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot(), getString(R.string.qy_ayprivate_mine_space));
        // The cached user may be absent; the id fallbacks below then read their own cache keys,
        // defaulting to empty.
        user = Cache.get("CacheKey_USER");
        String entId = user != null ? user.getEntId() : Cache.get("CacheKey_USER_ENT_ID", "");
        String userId = user != null ? user.getUserId() : Cache.get("CacheKey_USER_ID", "");
        // The adapter shares jobList and is given the current enterprise id.
        EntJobListAdapter adapter = new EntJobListAdapter(jobList, entId, true);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setOnItemClickListener((itemView, position, holder) -> {
            EntJob job = jobList.get(position);
            // Tapping the current enterprise does nothing; only another enterprise starts a
            // switch.
            if (!TextUtils.equals(job.entId, entId)) {
                showProgress();
                // The callback gets the target enterprise's id and name, and the activity, which
                // has the progress dialog shown above.
                UsersAndEntServieImpl.switchEnt(entId, job.entId, new SwitchEntCallback(this, job.entId, job.entName));
            }
        });
        // The loading view starts before the request.
        binding.loadingView.start();
        Rx.req(RetrofitManager.create(SpaceApi.class).getEntJobs(entId, userId)).subscribe(new MineSpaceJobCallback(this));
    }
}
