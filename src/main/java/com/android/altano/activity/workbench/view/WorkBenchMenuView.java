/*
 * Shows a pop-up menu with two grids, one of menu entries and one of add-entry shortcuts, and
 * sends a tapped item to a screen through ARouter. setMenuData swaps in new lists for both
 * adapters, and the click handlers index those same lists, so a tap resolves to the entry the grid
 * shows. Each grid tap first asks the SetMenuDisappearInterface listener, if one is set, to
 * dismiss the menu, and a tap on the menu container dismisses it too. The clock-in entry is passed
 * to StartSignInInterface instead of being routed here.
 */
package com.android.altano.activity.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.altano.R;
import com.android.altano.activity.workbench.adapter.WorkBenchMenuAdapter;
import com.android.altano.activity.workbench.adapter.WorkBenchMenuAddAdapter;
import com.android.altano.activity.workbench.models.WorkBenchMenuAddEntity;
import com.android.altano.activity.workbench.models.WorkBenchMenuEntity;
import com.altano.appresource.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchMenuView extends RelativeLayout implements View.OnClickListener {

    private RelativeLayout menuContainer;
    private GridView menuGrid;
    private GridView addGrid;

    private WorkBenchMenuAdapter menuAdapter;
    private WorkBenchMenuAddAdapter addAdapter;

    /**
     * These lists start empty so the grids can be bound in init before any data arrives.
     */
    private List<WorkBenchMenuEntity> menuEntities = new ArrayList<>();
    private List<WorkBenchMenuAddEntity> addEntities = new ArrayList<>();

    private SetMenuDisappearInterface menuDisappearListener;
    private BaseActivity activity;
    private static final int MENU_CODE = 1620;

    public WorkBenchMenuView(Context context) {
        super(context);
        init(context);
    }

    public WorkBenchMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkBenchMenuView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Casts the context to BaseActivity, so this view can only be created inside one; the activity
     * is used for toasts and as the navigation context for the sign-in route.
     */
    public void init(Context context){
        activity = (BaseActivity) context;
        // Attaches the layout to this view, which is why the findViewById calls that follow find
        // its children.
        View.inflate(getContext(), R.layout.view_workbench_menu,this);

        menuContainer = findViewById(R.id.workbench_menu);
        menuGrid = findViewById(R.id.workbench_menu_gridview);
        addGrid = findViewById(R.id.workbench_menu_gridview_add);

        menuAdapter = new WorkBenchMenuAdapter(getContext());
        menuAdapter.setList(menuEntities);
        menuGrid.setAdapter(menuAdapter);

        addAdapter = new WorkBenchMenuAddAdapter(getContext());
        addAdapter.setData(addEntities);
        addGrid.setAdapter(addAdapter);

        setListeners();
    }
    //向适配器传值
    public void setMenuData(List<WorkBenchMenuEntity> menuEntityList, List<WorkBenchMenuAddEntity> addEntityList){
        // The lists are replaced rather than copied into; the click handlers read these fields, so
        // the adapters and the handlers must stay on the same lists.
        this.menuEntities = menuEntityList;
        this.addEntities = addEntityList;
        menuAdapter.setList(menuEntities);
        addAdapter.setData(addEntities);
        refresh();
    }
    //刷新数据
    public void refresh(){
        // Both grids are notified together, so a caller that edits the lists in place only needs
        // to call this.
        menuAdapter.notifyDataSetChanged();
        addAdapter.notifyDataSetChanged();
    }

    //设置监听事件
    public void setListeners(){
        //点击关闭菜单
        menuContainer.setOnClickListener(this);
        // 跳转应用
        menuGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //关闭菜单
                if(menuDisappearListener!=null)
                    menuDisappearListener.setMenuDisappear();

                // Only entries with under_tier 0 respond; any other value closes the menu and does
                // nothing more.
                WorkBenchMenuEntity entity = menuEntities.get(position);
                if(entity.getUnder_tier() == 0){
                    // 如果是考勤打卡进入考勤打卡，考勤管理（开启签到主页面）
                    if(entity.getShort_name().equals("打卡签到")){
                        // The clock-in entry is matched by the exact short name 打卡签到 and handed to
                        // the sign-in listener instead of being routed.
                        signInListener.startSignInActivity();
                    }else{
                        // 跳转（信息或流程）
                        navigateToMenu(entity);
                    }
                }
            }
        });
        // 跳转应用
        addGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //关闭菜单
                if(menuDisappearListener!=null)
                    menuDisappearListener.setMenuDisappear();

                // Unlike the menu grid, every add entry is passed on, and navigateToAddEntity
                // decides what to do from its type.
                navigateToAddEntity(addEntities.get(position));
            }
        });
    }
    //跳转事件
    public void navigateToMenu(WorkBenchMenuEntity entity){
        // The last path segment becomes appId, e.g. "/app/!/workflow/42" goes to the flow list
        // with appId "42".
        String[] menuId = entity.getLink().split("/");
        // The checks run in this order, so a link holding both markers takes the information
        // route; a link matching none shows a toast saying mobile doesn't support the function
        // yet.
        if(entity.getLink().contains("/app/!/information")){
            ARouter.getInstance().build("/coreflow/info")
                    .withString("title",entity.getName())
                    .withString("appId",menuId[menuId.length-1]).navigation();
        }else if(entity.getLink().contains("/app/!/workflow")){
            ARouter.getInstance().build("/coreflow/flow")
                    .withString("title", entity.getName())
                    .withString("appId", menuId[menuId.length-1]).navigation();
        }else if(entity.getLink().contains("/common/signin")){
            ARouter.getInstance().build("/sign/AYCameraSignActivity").navigation(activity);
        }else{
            activity.showToast("移动端暂不支持此功能！");
        }
    }
    //跳转事件
    public void navigateToAddEntity(WorkBenchMenuAddEntity entity){
        // Only the "dataflow" and "workflow" types navigate, both with action 1 and both
        // transition animations set to 0; any other type is ignored without feedback.
        if("dataflow".equals(entity.getType())){
            ARouter.getInstance().build("/coreflow/info/detail")
                    .withString("appId",entity.getAppId())
                    .withString("infoTitle",entity.getName())
                    .withInt("action",1)
                    .withTransition(0,0)
                    .navigation();
        }else if("workflow".equals(entity.getType())){
            ARouter.getInstance().build("/coreflow/flow/detail")
                    .withString("workflowId",entity.getAppId())
                    .withString("workTitle",entity.getName())
                    .withInt("action",1)
                    .withTransition(0,0)
                    .navigation();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the menu container is registered with this listener, so its id is the only case.
        switch (v.getId()) {
            case R.id.workbench_menu:
                menuDisappearListener.setMenuDisappear();
                break;
        }
    }
    //  关闭弹窗接口
    public interface SetMenuDisappearInterface{
        public void setMenuDisappear();
    }
    //  设置点击事件
    public void setMenuDis(SetMenuDisappearInterface listener){
        menuDisappearListener = listener;
    }

    /**
     * Used only for the clock-in entry, so it has to be set before the menu can show that entry.
     */
    private StartSignInInterface signInListener;
    //  跳转签到页接口
    public interface StartSignInInterface{
        public void startSignInActivity();
    }
    //  设置点击事件
    public void setStartSignIn(StartSignInInterface signInListener){
        this.signInListener = signInListener;
    }
}
