/*
 * Checks the platform's upgrade status and shows the related notices. onCreate prepares the list,
 * shows progress and passes the status response to SystemUpdateCheckCallback.
 * showSystemUpdateDialog is static and takes the activity; it requests the off-line list for
 * OffLineListCallback. That callback receives the activity and so can reach its public views, item
 * list and adapter.
 */
package com.galveza.component_ayprivate.aboutqycloud;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.RetrofitManager;
import com.altano.base.httplib.Rx;
import com.galveza.component_ayprivate.R;
import com.galveza.component_ayprivate.adapter.OffLineAdapter;
import com.galveza.component_ayprivate.bean.OffLineBean;
import com.galveza.component_ayprivate.impl.SystemApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统升级公告：asks whether the platform is being upgraded; if not the screen closes, else it
 * shows the notice with its end time, or the enterprises that are off line.
 */
@Route(path = "/ayprivate/AboutQYSystemUpdatePromptActivity")
public class AboutQYSystemUpdatePromptActivity extends BaseActivity {
    public View emptyView;
    public TextView promptText;
    public TextView endTimeText;
    public RecyclerView offLineList;
    /**
     * Public so that callbacks given the activity can fill it; final, so the list object is never
     * replaced.
     */
    public final List<OffLineBean> offLineItems = new ArrayList<>();
    public OffLineAdapter offLineAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_system_update, getString(R.string.qy_ayprivate_system_update));
        emptyView = findViewById(R.id.ayp_update_empty_view);
        promptText = findViewById(R.id.ayp_update_prompt_text);
        endTimeText = findViewById(R.id.ayp_update_end_time_text);
        offLineList = findViewById(R.id.ayp_update_offline_list);
        // Hidden at the start; nothing in onCreate shows it again.
        endTimeText.setVisibility(View.GONE);
        offLineAdapter = new OffLineAdapter(this);
        offLineList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is attached before any request is made, so results only need to update it.
        offLineList.setAdapter(offLineAdapter);
        // Progress is shown from before the status request, and onCreate itself never hides it.
        showProgress();
        Rx.req(RetrofitManager.create(SystemApi.class).getUpdateStatus()).subscribe(new SystemUpdateCheckCallback(this));
    }

    /**
     * The platform is (or may be) being upgraded: loads the notice and the off-line list.
     */
    public static void showSystemUpdateDialog(AboutQYSystemUpdatePromptActivity activity) {
        Rx.req(RetrofitManager.create(SystemApi.class).getOffLineList()).subscribe(new OffLineListCallback(activity));
    }
}
