/*
 * Shows the apps of one app-center menu as a two-level list that stays expanded, and routes a
 * tapped app to a matching screen. onCreate reads the 'id' and 'name' extras and wires up the
 * list, and onResume fetches the menu through AppCenterServiceImpl. On success, updateList prunes
 * hidden entries in place, the '仪表盘' group is dropped, and the result is copied into the list
 * field that both the adapter and the child-click handler read. A tapped child goes to
 * activityJump, which picks its route from the link text.
 */
package com.galveza.appcenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.callback.ProgressDialogCallBack;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.appcenter.adapter.AppCenterDetailExpandableListAdapter;
import com.galveza.appcenter.models.AppCenterAppItemEntity;
import com.galveza.appcenter.proce.interfImpl.AppCenterServiceImpl;
import com.galveza.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@Route(path = "/appcenter/AppCenterMyAppDetailActivity")
public class AppCenterMyAppDetailActivity extends BaseActivity implements ProgressDialogCallBack{

    private ExpandableListView listView;
    private AppCenterDetailExpandableListAdapter adapter;
    private String menuId;
    private Intent intent;
    /**
     * Child clicks index this field by group and child position, so it must be the same list the
     * adapter was given; it stays null until the first successful load.
     */
    private List<AppCenterAppItemEntity> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        intent = getIntent();
        setContentView(R.layout.appcenter_activity_workbench_myapp_detail,intent.getStringExtra("name"));
        init();
        registerListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the menu each time the user comes back
        // from an opened app.
        getMenuDetailsById();
    }

    public void init(){
        menuId = intent.getStringExtra("id");
        listView = getDelegate().findViewById(R.id.workbench_myapp_detail_expandablelistview);
        listView.setGroupIndicator(null);
        adapter = new AppCenterDetailExpandableListAdapter(this);
        listView.setAdapter(adapter);
    }

    public void registerListener(){
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                // Returning true swallows group clicks, so groups that are expanded after loading
                // cannot be collapsed.
                return true;
            }
        });

        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {
                AppCenterAppItemEntity item = list.get(groupPosition).getChildren().get(childPosition);
                activityJump(item);
                return false;
            }
        });
    }

    /**
     * Checks the link in a fixed order, and the first match wins: the two '/app/!/' kinds by
     * substring, then three exact IOT paths, then the unsupported case, then the web browser.
     */
    public void activityJump(AppCenterAppItemEntity item){
        // The id passed on is the last path segment, so '/app/!/workflow/42' gives '42'; split
        // drops trailing empty parts, so a link ending in '/' yields the segment before that
        // slash.
        String[] link = item.getLink().split("/");
        Intent intent = new Intent();
        if(item.getLink().contains("/app/"+"!/"+"information")){
            ARouter.getInstance().build("/coreflow/info")
                    .withString("title",item.getName())
                    .withString("tableId",link[link.length-1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }else if(item.getLink().contains("/app/"+"!/"+"workflow")){
            ARouter.getInstance().build("/coreflow/flow")
                    .withString("title",item.getName())
                    .withString("currentURL", link[link.length-1])
                    .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .navigation();
        }else if(item.getLink().equals("/video/list")){
            ARouter.getInstance().build("/iot/WuLianJianKongActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if(item.getLink().equals("/device")){
            ARouter.getInstance().build("/iot/WuLianJianCeActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if(item.getLink().equals("/device/alarmanalyse")){
            ARouter.getInstance().build("/iot/WuLianDashboardActivity")
                    .withString("linkName",item.getName())
                    .navigation();
        }else if((item.getLink().contains(BaseInfo.URL)&&!item.getLink().contains("/"+"app"+"/"))||!item.getLink().contains("http")){
            ToastUtil.getInstance().showShortToast("移动端暂不支持此功能！");
        }else{
            // Text before the first 'http' is cut off; if 'http' starts at index 6, the browser
            // gets the link from index 6 on.
            int flag = item.getLink().indexOf("http");
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity")
                    .withString("URL",item.getLink().substring(flag))
                    .withString("linkName",item.getName())
                    .navigation();
        }
    }

    public void getMenuDetailsById(){
        AppCenterServiceImpl.getMenuDetailsById(menuId, new AyResponseCallback<AppCenterAppItemEntity>(this) {
            @Override
            public void onSuccess(AppCenterAppItemEntity response) {
                List<AppCenterAppItemEntity> list = response.getChildren();
                // An empty or missing children list leaves whatever is already shown untouched.
                if(list==null) return;
                if(list.size()==0) return;
                updateList(list);
                int flag= -1;
                // The loop keeps the last index named '仪表盘', so only that one group is removed
                // even if the name repeats.
                for(int i=0;i<list.size();i++){
                    if("仪表盘".equals(list.get(i).getName())){
                        flag = i;
                    }
                }
                if(flag>-1) {
                    list.remove(flag);
                }
                // A fresh copy goes into the field and the adapter, so the two share one list.
                AppCenterMyAppDetailActivity.this.list = new ArrayList<>();
                AppCenterMyAppDetailActivity.this.list.addAll(list);
                adapter.setList(AppCenterMyAppDetailActivity.this.list);
                adapter.notifyDataSetChanged();
                for(int i=0;i<adapter.getGroupCount();i++){//展开列表
                    listView.expandGroup(i);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                ToastUtil.getInstance().showShortToast(e.message);
            }
        });
    }

    /**
     * Prunes in place through iterators so that entries can be removed during the walk. Groups
     * with app_show "0" go first, then hidden children. A group left without children is dropped
     * when app_type is null or empty; otherwise it becomes its own only child so it can still be
     * tapped as an app.
     */
    public void updateList(List<AppCenterAppItemEntity> list){
        Iterator<AppCenterAppItemEntity> it = list.iterator();
        while(it.hasNext()){
            AppCenterAppItemEntity entity = it.next();
            if(entity.getApp_show().equals("0")){
                it.remove();
                continue;
            }
            // A null children list is taken as an empty one, so the check below can still add the
            // group as its own child.
            if(entity.getChildren()==null){
                entity.setChildren(new ArrayList<>());
            }
            Iterator<AppCenterAppItemEntity> IT = entity.getChildren().iterator();
            while(IT.hasNext()){
                AppCenterAppItemEntity en = IT.next();
                if(en.getApp_show().equals("0")){
                    IT.remove();
                }
            }
            if(entity.getChildren()==null||entity.getChildren().size()==0){
                if(entity.getApp_type()==null||entity.getApp_type().equals("")){
                    it.remove();
                }else{
                    entity.getChildren().add(entity);
                }
            }
        }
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
