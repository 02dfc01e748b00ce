/*
 * Lists mainframe status rows fetched once in onCreate from BaseInfo.DEVICE_STATUS_LIST_DATA.
 * dataList is the list the adapter reads: it is created before initViews passes it to the adapter,
 * and every response refills that same list in place. Tapping a row whose status is "在线" opens
 * SensorDetailListActivity with the row's mainframeCode. Any other status shows a maintenance
 * toast. Swiping is disabled, and onRefresh only ends the request state.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.adapter.DeviceStatusListAdapter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.DeviceStatusListEntity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusListActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener, ItemClickSupport.OnItemClickListener {

    private AYSwipeRecyclerView listView;
    private List<DeviceStatusListEntity> dataList;
    private DeviceStatusListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Android requires window features to be requested before content is set, so this call has
        // to come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wulian_device_status_list, "主机状态");
        ((ImageView) getDoingView()).setImageResource(R.drawable.bingtu);
        // The action icon set above is hidden.
        getDoingView().setVisibility(View.GONE);
        // This list must exist before initViews, because adapter.setData keeps this reference and
        // updateList later changes its contents rather than replacing it.
        this.dataList = new ArrayList<>();
        initViews();
        loadData();
    }

    private void initViews() {
        this.listView = (AYSwipeRecyclerView) findViewById(R.id.wulian_device_status_list_refreshRecyclerView);
        this.listView.setOnRefreshLoadLister(this);
        this.listView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        this.adapter = new DeviceStatusListAdapter(this);
        this.adapter.setData(this.dataList);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
        // The status is compared against a fixed literal, so a row whose status is null throws
        // from equals here.
        if (this.dataList.get(position).getStatus().equals("在线")) {
            Intent intent = new Intent();
            intent.setClass(this, SensorDetailListActivity.class);
            // SensorDetailListActivity reads this extra under the same "mainframeCode" key to
            // build its sensor request.
            intent.putExtra("mainframeCode", this.dataList.get(position).getMainframeCode());
            startActivity(intent);
            return;
        }
        showToast("当前主机模块异常,请及时维护!");
    }

    @Override
    public void onRefresh() {
        // A refresh fetches nothing; it only tells the view the request has finished.
        this.listView.finishRequest(true, false);
    }

    @Override
    public void onLoadMore() {
    }

    private void loadData() {
        AlarmHttpClient.getDeviceStatusList(BaseInfo.DEVICE_STATUS_LIST_DATA, new ResponseCallback<List<DeviceStatusListEntity>>() {
            public void updateList(List<DeviceStatusListEntity> list) {
                // Clearing before addAll makes each response replace the rows instead of appending
                // to them, and notifyDataSetChanged then redraws the whole list.
                DeviceStatusListActivity.this.dataList.clear();
                DeviceStatusListActivity.this.dataList.addAll(list);
                DeviceStatusListActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(List<DeviceStatusListEntity> list) {
                updateList(list);
            }

            @Override
            public void onFail(Throwable th) {
            }
        });
    }
}
