/*
 * Lists the sensors of one mainframe, whose code arrives in the "mainframeCode" extra. loadSensors
 * appends the code to BaseInfo.MODULAR_LIST_DATA. From the response it copies pass, status, title
 * and offTime out of each DataBean into a SensorDetailEntity in sensorList, the list the adapter
 * holds. onCreate triggers the first load, and onLoadMore repeats it with the same code, replacing
 * the rows each time.
 */
package com.galveza.iot.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.iot.R;
import com.galveza.iot.adapter.SensorStatusListAdapter;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.SensorDetailEntity;
import com.galveza.iot.models.SensorEntity;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.ItemClickSupport;

import java.util.ArrayList;
import java.util.List;

public class SensorDetailListActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener, ItemClickSupport.OnItemClickListener {
    private String mainframeCode;
    private AYSwipeRecyclerView listView;
    private List<SensorDetailEntity> sensorList;
    private SensorStatusListAdapter adapter;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wulian_modular_detail_list, "传感器信息");
        ((ImageView) getDoingView()).setImageResource(R.drawable.bingtu);
        getDoingView().setVisibility(View.GONE);
        this.mainframeCode = getIntent().getStringExtra("mainframeCode");
        this.sensorList = new ArrayList<>();
        initViews();
        // An empty or missing code is sent as "", so the request URL is just MODULAR_LIST_DATA.
        if (!TextUtils.isEmpty(this.mainframeCode)) {
            loadSensors(this.mainframeCode);
        } else {
            loadSensors("");
        }

    }

    private void initViews() {
        this.listView = (AYSwipeRecyclerView) findViewById(R.id.wulian_sensor_list_refreshRecyclerView);
        this.listView.setOnRefreshLoadLister(this);
        this.listView.setMode(AYSwipeRecyclerView.SwipeType.DISABLE);
        this.listView.setOnItemClickListener(this);
        this.adapter = new SensorStatusListAdapter(this);
        this.adapter.setData(this.sensorList);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public void onItemClick(View view, int position, RecyclerView.ViewHolder viewHolder) {
    }

    @Override
    public void onRefresh() {
        showToast("开始");
    }

    @Override
    public void onLoadMore() {
        // This passes the field directly, so if the extra was absent, string concatenation appends
        // the text "null" to the URL.
        loadSensors(this.mainframeCode);
    }


    private void loadSensors(String code) {
        AlarmHttpClient.getModularList(BaseInfo.MODULAR_LIST_DATA+code, new ResponseCallback<SensorEntity>() {
            public void showSensors(SensorEntity sensorEntity) {
                // Clearing first makes every response replace the rows. An empty data list shows a
                // toast and still notifies, which leaves the list visibly empty.
                SensorDetailListActivity.this.sensorList.clear();
                List<SensorEntity.DataBean> data = sensorEntity.getData();
                if (data.size() == 0) {
                    SensorDetailListActivity.this.showToast("未配置传感器信息");
                }
                for (int i = 0; i < data.size(); i++) {
                    SensorDetailEntity sensorDetailEntity = new SensorDetailEntity();
                    sensorDetailEntity.setPass(data.get(i).getPass());
                    sensorDetailEntity.setStatus(data.get(i).getStatus());
                    sensorDetailEntity.setTitle(data.get(i).getTitle());
                    sensorDetailEntity.setOffTime(data.get(i).getOffTime());
                    SensorDetailListActivity.this.sensorList.add(sensorDetailEntity);
                }
                SensorDetailListActivity.this.adapter.notifyDataSetChanged();
            }

            @Override
            public void onSuccess(SensorEntity sensorEntity) {
                showSensors(sensorEntity);
            }

            @Override
            public void onFail(Throwable th) {
                // Only a failure ends the view's request state here; the rows from the last
                // successful load stay in place.
                SensorDetailListActivity.this.listView.finishRequest(true, false);
            }
        });
    }
}
