/*
 * Lists the menu groups and items of one app in an expandable list and opens the matching screen
 * when an entry is tapped. onCreate passes the "name" extra to the layout call, and
 * initExpandableList reads the "id" extra and requests the menu. The reply, minus one entry named
 * "仪表盘", becomes menuDetails, which both click listeners index into. Taps on entries whose
 * getUnder_tier() is 0 are routed by link to the info or flow route, with the link's last path
 * segment as appId. The activity acts as the progress handler of the load request and forwards to
 * BaseActivity's progress methods.
 */
package com.android.ayplatform.activity.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.ayplatform.R;
import com.android.ayplatform.activity.MainActivity;
import com.android.altano.activity.workbench.adapter.WorkBenchMyAppAdapter;
import com.android.altano.activity.workbench.models.WorkBenchMenuDetailEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.android.ayplatform.proce.api.MenuService;
import com.altano.appresource.BaseActivity;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchMyAppDetailActivity extends BaseActivity implements ProgressDialogCallBack {
    private ExpandableListView expandableListView;
    private WorkBenchMyAppAdapter adapter;
    private List<WorkBenchMenuDetailEntity> menuDetails;
    private String appId;
    /**
     * The launching intent, stored in onCreate and read again by initExpandableList.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intent = this.getIntent();

        setContentView(R.layout.activity_workbench_myapp_detail, intent.getStringExtra("name"));
        initExpandableList();
        setListeners();

    }

    /**
     * A null group indicator removes the default arrow. Data arrives asynchronously, so the list
     * stays empty until loadMenuData succeeds.
     */
    public void initExpandableList() {
        appId = intent.getStringExtra("id");

        expandableListView = (ExpandableListView) findViewById(R.id.workbench_myapp_detail_expandablelistview);
        expandableListView.setGroupIndicator(null);
        adapter = new WorkBenchMyAppAdapter(this);
        expandableListView.setAdapter(adapter);
        loadMenuData();

    }

    public void setListeners() {
        // 菜单分组点击事件
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                WorkBenchMenuDetailEntity data = menuDetails.get(groupPosition);
                //如果是工作台，跳转到工作台
                if (data.getUnder_tier() == 0) {
                    if (data.getShort_name().equals("工作台")) {
                        Intent intent = new Intent();
                        intent.setClass(WorkBenchMyAppDetailActivity.this,MainActivity.class);
                        WorkBenchMyAppDetailActivity.this.startActivity(intent);
                        WorkBenchMyAppDetailActivity.this.finish();

                    } else if (data.getShort_name().equals("仪表盘") || data.getShort_name().equals("数据分析器")
                            || data.getShort_name().equals("企业聚合页")){
                        showToast("移动端暂不支持此功能！");
                    } else {
                        openMenuDetail(data);
                    }
                }


                return false;
            }

        });

        // 菜单子项点击事件
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPos, int childPos, long id) {
                WorkBenchMenuEntity data = menuDetails.get(groupPos)
                        .getData().get(childPos);
                if (data.getUnder_tier() == 0) {
                    openMenuItem(data);
                }
                return false;
            }
        });
    }

    /**
     * appId is the last element of the link split on "/"; for example, a link ending in
     * "/app/!/workflow/42" gives "42". The information check runs first, so a link containing both
     * markers goes to the info route.
     */
    public void openMenuDetail(WorkBenchMenuDetailEntity data) {
        String[] s = data.getLink().split("/");
        if (data.getLink().contains("/app/!/information")) {


            ARouter.getInstance()
                    .build("/coreflow/info")
                    .withString("title",data.getName())
                    .withString("appId", s[s.length - 1])
                    .navigation();

        } else if (data.getLink().contains("/app/!/workflow")) {

            ARouter.getInstance()
                    .build("/coreflow/flow")
                    .withString("title",data.getName())
                    .withString("appId", s[s.length - 1])
                    .navigation();


        } else {
            showToast("移动端暂不支持此功能！");
        }
    }

    /**
     * Routes a child entry by the same link rules as openMenuDetail.
     */
    public void openMenuItem(WorkBenchMenuEntity data) {
        String[] s = data.getLink().split("/");
        if (data.getLink().contains("/app/!/information")) {


            ARouter.getInstance()
                    .build("/coreflow/info")
                    .withString("title",data.getName())
                    .withString("appId", s[s.length - 1])
                    .navigation();



        } else if (data.getLink().contains("/app/!/workflow")) {

            ARouter.getInstance()
                    .build("/coreflow/flow")
                    .withString("title",data.getName())
                    .withString("appId", s[s.length - 1])
                    .navigation();

        } else {
            showToast("移动端暂不支持此功能！");
        }
    }

    /**
     * The menu is requested with the value cached under CacheKey_USER_ENT_ID and the app id. A
     * null or empty reply leaves the current list unchanged. The loop keeps the index of the last
     * entry named "仪表盘", so at most one entry is removed. The rest is copied into a new
     * menuDetails list handed to the adapter.
     */
    public void loadMenuData() {
        String ent_id = (String) CacheManager.get("CacheKey_USER_ENT_ID");
        MenuService.getMenuDetails(ent_id, appId, new AyResponseCallback<List<WorkBenchMenuDetailEntity>>(this) {
            @Override
            public void onSuccess(List<WorkBenchMenuDetailEntity> menuDetailEntities) {
                if (null != menuDetailEntities && menuDetailEntities.size() > 0) {
                    int i = -1;
                    for (int j = 0; j < menuDetailEntities.size(); j++) {
                        if (menuDetailEntities.get(j).getName().equals("仪表盘")) {
                            i = j;
                        }
                    }
                    if (i > -1) {
                        menuDetailEntities.remove(i);
                    }

                    menuDetails = new ArrayList<>();
                    menuDetails.addAll(menuDetailEntities);
                    adapter.setData(menuDetails);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(ApiException e) {
                showToast(e.message);
            }
        });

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
