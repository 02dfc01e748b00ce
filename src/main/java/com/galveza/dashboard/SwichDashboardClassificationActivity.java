/*
 * Lists dashboard classifications for the user to pick one and returns the choice to the caller.
 * onCreate reads the current id from the 'ClassificationId' extra, init builds the adapter over
 * the shared list, register wires the close button, the item click and the RecyclerView, and
 * getAllClassifications fetches the entries and marks the current one. After each fetch,
 * successful or failed, the list begins with a built-in default entry whose id is '0'. A tap
 * returns RESULT_OK with the picked id and name in the Intent that started the activity; closing
 * or pressing back finishes without setting a result.
 */
package com.galveza.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.dashboard.adapter.DashboardSwitchRecyclerAdapter;
import com.galveza.dashboard.models.DashBoardClassificationEntity;
import com.galveza.dashboard.proce.interfImpl.DashboardServiceImpl;
import com.galveza.dashboard.utils.DashboardRecyclerVIewDecoration;
import com.galveza.fontlib.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class SwichDashboardClassificationActivity extends BaseActivity {

    private IconTextView rightView;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter by reference; changes become visible through notifyDataSetChanged.
     */
    private List<DashBoardClassificationEntity> list = new ArrayList<>();
    private DashboardSwitchRecyclerAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private DashboardRecyclerVIewDecoration decoration;
    /**
     * The launching Intent, reused as the result, so extras the caller sent come back along with
     * the new ones.
     */
    private Intent mIntent;
    /**
     * The default '0' is overwritten in onCreate; getStringExtra gives null when the extra is
     * missing, and then a successful fetch selects nothing.
     */
    private String classificationId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_activity_switch_classification);
        mIntent = getIntent();
        classificationId = mIntent.getStringExtra("ClassificationId");
        init();
        register();
        getAllClassifications();
    }

    private void init() {
        rightView = findViewById(R.id.switch_dashboard_head_right);
        recyclerView = findViewById(R.id.switch_dashboard_recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        // The adapter holds list itself, so refilling the list later needs only
        // notifyDataSetChanged.
        adapter = new DashboardSwitchRecyclerAdapter(this, list);
        decoration = new DashboardRecyclerVIewDecoration(this, LinearLayoutManager.VERTICAL);

    }

    public void register() {
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with a fade-in and an up-to-down exit animation and no setResult, so
                // the caller receives RESULT_CANCELED.
                finishWithNoAnim();
                overridePendingTransition(R.anim.alpha_in, R.anim.uptodown);
            }
        });
        adapter.setOnSwitchClassificationViewHolderListener(new DashboardSwitchRecyclerAdapter.OnSwitchClassificationViewHolderListener() {
            @Override
            public void onItemClick(View view, int position) {
                DashBoardClassificationEntity classificationEntity = list.get(position);
                // Moves the single selection to the tapped entry; tapping the already selected
                // entry skips the redraw.
                if (!classificationEntity.isSelected()) {
                    for (DashBoardClassificationEntity entity : list) {
                        entity.setSelected(false);
                    }
                    classificationEntity.setSelected(true);
                    adapter.notifyDataSetChanged();
                }
                // Overwrites 'ClassificationId' with the picked id and adds 'DashBoardTitle';
                // setResult must come before finishing for the caller to receive it.
                mIntent.putExtra("ClassificationId", classificationEntity.getId());
                mIntent.putExtra("DashBoardTitle", classificationEntity.getName());
                setResult(RESULT_OK, mIntent);
                finishWithNoAnim();
                overridePendingTransition(R.anim.alpha_in, R.anim.uptodown);
            }
        });
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(decoration);
    }

    public void getAllClassifications() {
        DashboardServiceImpl.getAllClassifications(new AyResponseCallback<List<DashBoardClassificationEntity>>() {
            @Override
            public void onSuccess(List<DashBoardClassificationEntity> dashBoardClassificationEntities) {
                // Rebuilds from scratch so repeated fetches do not duplicate entries.
                list.clear();
                DashBoardClassificationEntity defaultTheme = new DashBoardClassificationEntity();
                defaultTheme.setId("0");
                defaultTheme.setName("默认主题");
                list.add(defaultTheme);
                if(dashBoardClassificationEntities!=null&&dashBoardClassificationEntities.size()>0){
                    list.addAll(dashBoardClassificationEntities);
                }
                // Selects each entry whose id equals the current one: '0' selects the default
                // entry, an unknown id selects none. Each fetched entry needs a non-null id, or
                // equals throws.
                if(classificationId!=null){
                    for (DashBoardClassificationEntity classificationEntity: list) {

                        if (classificationEntity.getId().equals(classificationId)) {
                            classificationEntity.setSelected(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                // On failure only the default entry remains, selected whatever the current id was.
                list.clear();
                DashBoardClassificationEntity defaultTheme = new DashBoardClassificationEntity();
                defaultTheme.setId("0");
                defaultTheme.setName("默认主题");
                defaultTheme.setSelected(true);
                list.add(defaultTheme);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onBackPressed() {

        // Replaces the default back handling so the same close animation plays; no result is set.
        finishWithNoAnim();
        overridePendingTransition(R.anim.alpha_in, R.anim.uptodown);
    }
}
