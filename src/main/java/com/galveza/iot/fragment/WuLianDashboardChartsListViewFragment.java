/*
 * Shows the IoT dashboard charts in a swipe list and lets each chart switch its display type
 * through a popup. On creation, init builds the shared list and adapter, and register starts the
 * first load. That load reaches getDashboardConfigList, which replaces the list, numbers each
 * entry with setPosition, and fires one getChartDetails request per entry. Each detail response
 * fills in its entity in place and refreshes the list. The adapter reports chart button taps
 * through CloseDashboardChartImpl, which opens the type popup. popuOnclick and deleteChart then
 * change the list by position.
 */
package com.galveza.iot.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.BaseFragment;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;
import com.galveza.iot.adapter.WuLianDashboardChartsListAdapter;
import com.galveza.iot.process.WulianServiceImpl;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WuLianDashboardChartsListViewFragment extends BaseFragment implements AYSwipeRecyclerView.OnRefreshLoadListener {
    /**
     * loadFirst passes this back to getDashboardConfigList, which stores whatever id it receives.
     */
    private String classificationId = "0";
    private BaseActivity mActivity;
    private AYSwipeRecyclerView mSwipeRecyclerView;
    private WuLianDashboardChartsListAdapter adapter;
    /**
     * This is shared with the adapter. Each entity's position must equal its index, because the
     * popup handlers look entities up by that number. Load and delete both renumber it.
     */
    private List<DashBoardChartDetailsEntity> list;
    /**
     * Only one popup is kept. Calling the show method again while it is open closes it instead.
     */
    private PopupWindow mPopWindow;


    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.view_dashboard_charts_listview);
        mActivity = getBaseActivity();

        init();
        register();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The hidden state is forwarded so the swipe view can react when this fragment is hidden
        // or shown.
        mSwipeRecyclerView.onFragmentHiddenChanged(hidden);
    }

    public void init() {
        mSwipeRecyclerView = findViewById(R.id.dashboard_charts_listview);
        list = new ArrayList<>();
        adapter = new WuLianDashboardChartsListAdapter(mActivity);
        adapter.setList(list);
        adapter.setCloseDashboardChartInterface(new CloseDashboardChartImpl());
        mSwipeRecyclerView.setAdapter(adapter);
        mSwipeRecyclerView.setOnRefreshLoadLister(this);
        // The placeholder view appears when the list has no charts.
        mSwipeRecyclerView.setEmptyView(View.inflate(getContext(), R.layout.view_dashboard_nothing_bg, null));
    }

    public void register() {
        mSwipeRecyclerView.startLoadFirst();

    }

    /**
     * The adapter calls closeChart with the tapped chart and its button. The popup is anchored
     * below that button.
     */
    class CloseDashboardChartImpl implements WuLianDashboardChartsListAdapter.CloseDashboardChartInterface {

        @Override
        public void closeChart(DashBoardChartDetailsEntity entity, View v) {
            showSwitchUsersWindow(v,entity);
        }

    }


    /**
     * 获取仪表盘列表
     *
     * @param classificationId
     */
    public void getDashboardConfigList(String classificationId) {

        this.classificationId = classificationId;

        WulianServiceImpl.getWuLianDashBoardConfigList(new ResponseCallback<List<DashBoardChartDetailsEntity>>() {
            @Override
            public void onSuccess(List<DashBoardChartDetailsEntity> data) {
                // A null response leaves the list untouched and does not end the refresh on the
                // swipe view.
                if (data == null) {
                    return;
                }
                list.clear();
                if (data.size() > 0) {
                    list.addAll(data);

                    // Positions are set before the detail requests go out. Responses can return in
                    // any order, and each one refreshes the whole list.
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setPosition(i);
                        getChartDetails(list.get(i));
                    }
                }
                // This ends the refresh before any details arrive and reports that there is no
                // next page. Charts fill in later as details come back.
                mSwipeRecyclerView.onFinishRequest(false, false);
            }

            @Override
            public void onFail(Throwable error) {
                // On failure the shown charts are cleared. The adapter is not notified here.
                list.clear();
                mSwipeRecyclerView.onFinishRequest(true, false);
            }

        });
    }

    /**
     * 获取仪表盘图表详情
     *
     * @param entity
     */
    public void getChartDetails(final DashBoardChartDetailsEntity entity) {
        // The detail fields are copied into the existing entity rather than replacing it. The
        // adapter's reference and the stored position therefore stay valid. This also means a
        // reload overwrites any type picked locally in the popup.
        WulianServiceImpl.getWuLianDashBoardChartDetails((entity.getId()), new ResponseCallback<DashBoardChartDetailsEntity>() {
            @Override
            public void onSuccess(DashBoardChartDetailsEntity data) {
                if (data == null) {
                    return;
                }
                entity.setType(data.getType());
                entity.setTitle(data.getTitle());
                entity.setXaxis(data.getXaxis());
                entity.setYaxis(data.getYaxis());
                entity.setCallout(data.getCallout());
                entity.setSort(data.getSort());
                entity.setData(data.getData());
                entity.setFormMap(data.getFormMap());
                entity.setTypelist(data.getTypelist());
                entity.setJsonData(data.getJsonData());
                mSwipeRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
    }


    /**
     * 设置仪表盘图表编辑状态
     *
     * @param isChartsEdit
     */
    public void setChartsEditState(boolean isChartsEdit) {
        // The flag is only stored in the adapter, followed by a full redraw so every row picks it
        // up.
        adapter.setChartsEditState(isChartsEdit);
        mSwipeRecyclerView.notifyDataSetChanged();
    }


    @Override
    public void loadFirst() {
        getDashboardConfigList(classificationId);
    }

    /**
     * The full chart list comes back in one request, so there is nothing to page.
     */
    @Override
    public void loadNext() {

    }

    /**
     * 显示图表类型切换弹窗，已显示时关闭
     *
     * @param view
     * @param entity
     */
    public void showSwitchUsersWindow(View view, DashBoardChartDetailsEntity entity) {


        // The position is captured now and used later by the click handlers. It stays correct only
        // while the list is not reordered before the tap.
        final int position = entity.getPosition();
        View popupView = LayoutInflater.from(mActivity).inflate(R.layout.view_wulian_baojing_yibiaopan_popupwindow, null);
        LinearLayout waLian_bar = popupView.findViewById(R.id.wulian_bar);
        LinearLayout waLian_circle = popupView.findViewById(R.id.wulian_circle);
        LinearLayout wulian_from = popupView.findViewById(R.id.wulian_from);
        LinearLayout waLian_wifi = popupView.findViewById(R.id.wulian_radar);
        LinearLayout waLian_line = popupView.findViewById(R.id.wulian_line);
        // A chart without a type list may only be shown as a list.
        List<String> typelist= entity.getTypelist() == null ? new ArrayList<String>() : entity.getTypelist();
        // With two or more types, each known name ("bar", "pie", "wifi", "line", "list") makes its
        // option visible, and unknown names are ignored. For example, ["bar","line"] shows bar and
        // line, and the other options keep their layout visibility. With zero or one types, only
        // the list option is shown.
        if(typelist.size()>1) {
            for (int i=0;i<entity.getTypelist().size();i++){
                String type=entity.getTypelist().get(i);
                if(type.equals("bar")){
                    waLian_bar.setVisibility(View.VISIBLE);
                }else if(type.equals("pie")){
                    waLian_circle.setVisibility(View.VISIBLE);
                }else if(type.equals("wifi")){
                    waLian_wifi.setVisibility(View.VISIBLE);
                }else if(type.equals("line")){
                    waLian_line.setVisibility(View.VISIBLE);
                }else if(type.equals("list")){
                    wulian_from.setVisibility(View.VISIBLE);
                }
            }
        }else {
            waLian_bar.setVisibility(View.GONE);
            waLian_circle.setVisibility(View.GONE);
            waLian_wifi.setVisibility(View.GONE);
            waLian_line.setVisibility(View.GONE);
            wulian_from.setVisibility(View.VISIBLE);
        }

        // When a popup is already showing, the view inflated above is discarded. Click listeners
        // are attached only on the showing branch.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        } else {
            mPopWindow = new PopupWindow(popupView);
            // Outside touchable lets a tap outside the popup close it.
            mPopWindow.setOutsideTouchable(true);
            mPopWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopWindow.showAsDropDown(view);

            waLian_bar.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    popuOnclick(position, "bar");

                }
            });
            waLian_circle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popuOnclick(position, "pie");
                }
            });
            wulian_from.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popuOnclick(position, "list");
                }
            });
            waLian_wifi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popuOnclick(position, "wifi");
                }
            });
            waLian_line.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popuOnclick(position, "line");
                }
            });
        }
    }

    /**
     * Only the entity at postion changes. The type is not sent to the server, so it lasts until
     * the next reload.
     */
    public void popuOnclick(int postion, String mode) {
            for (int j=0;j<list.size();j++){
                list.get(postion).setType(mode);
            }
            adapter.setList(list);
            adapter.notifyDataSetChanged();
            // mPopWindow is non-null here, because these clicks only come from the popup created
            // in showSwitchUsersWindow.
            mPopWindow.dismiss();


    }

    /**
     * 删除仪表盘图表
     *
     * @param entity
     */
    public void deleteChart(final DashBoardChartDetailsEntity entity) {
        // The server call identifies the chart by its mode and id. On failure the list is left
        // unchanged.
        WulianServiceImpl.deleteChartByIdAndMode(entity.getMode(), entity.getId(), new ResponseCallback<String>() {

            @Override
            public void onSuccess(String data) {
                // The entity is removed by equals, and the remaining entities are then renumbered
                // so that positions again match their indexes.
                list.remove(entity);
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setPosition(i);
                }
                mSwipeRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFail(Throwable error) {
            }
        });
    }


}
