package com.galveza.component_ayprivate;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.galveza.component_ayprivate.adapter.EntJobListAdapter;
import com.galveza.component_ayprivate.bean.EntJob;
import com.galveza.component_ayprivate.databinding.ActivityMineSpaceBinding;
import com.galveza.component_ayprivate.impl.SpaceApi;
import com.galveza.view.ShimmerLoadLayout;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 他人空间：another user's enterprises and jobs ("title", "userId", "entId" extras).
 */
@Route(path = "/ayprivate/OtherSpaceActivity")
public class OtherSpaceActivity extends BaseActivity {
    public AYSwipeRecyclerView listView;
    public ShimmerLoadLayout loadingView;
    public final List<EntJob> entJobs = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMineSpaceBinding binding = ActivityMineSpaceBinding.inflate(getLayoutInflater());
        String title = getIntent().getStringExtra("title");
        setContentView(binding.getRoot(), TextUtils.isEmpty(title) ? getString(R.string.qy_ayprivate_other_space) : title);
        listView = binding.recyclerView;
        loadingView = binding.loadingView;
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new EntJobListAdapter(entJobs, null, false));
        loadingView.start();
        Rx.req(RetrofitManager.create(SpaceApi.class).getEntJobs(getIntent().getStringExtra("entId"), getIntent().getStringExtra("userId")))
                .subscribe(new OtherSpaceJobCallback(this));
    }
}
