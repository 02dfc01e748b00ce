/*
 * Shows a device-status pie chart and three selectable layouts, each tied to a data kind: "panel",
 * "module" or "dispose". onCreate binds the views and loads "panel". Tapping a layout highlights
 * it, dims the other two and loads its kind. Each successful response goes straight to the pie
 * chart's setChartData. The toolbar action view opens DeviceStatusListActivity.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.dashboard.models.DashBoardChartDetailsEntity;
import com.galveza.iot.R;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.view.CirclePieChartView;

import java.util.ArrayList;
import java.util.List;

public class DeviceStatusActivity extends BaseActivity implements View.OnClickListener {
    private List<DashBoardChartDetailsEntity> chartDataList;
    private CirclePieChartView pieChartView;
    private LinearLayout zhujiLayout;
    private LinearLayout mokuaiLayout;
    private LinearLayout chuanganqiLayout;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wulian_device_status_detail, "设备状态");
        ((ImageView) getDoingView()).setImageResource(R.drawable.table);
        // The action view stays visible here so the doing() override below, which starts the
        // status list screen, can be reached.
        getDoingView().setVisibility(View.VISIBLE);
        initViews();
        // "panel" is the same kind the zhuji_ll branch of onClick loads, so the first chart
        // matches that layout.
        loadData("panel");
    }

    private void initViews() {
        this.chartDataList = new ArrayList<>();

        this.zhujiLayout = findViewById(R.id.zhuji_ll);
        this.mokuaiLayout = findViewById(R.id.mokuai_ll);
        this.chuanganqiLayout = findViewById(R.id.chuanganqi_ll);

        this.pieChartView = (CirclePieChartView) findViewById(R.id.dashboard_item_circlepiechart);
        this.pieChartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DeviceStatusActivity.this.showToast("点我");
            }
        });
        this.zhujiLayout.setOnClickListener(this);
        this.mokuaiLayout.setOnClickListener(this);
        this.chuanganqiLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each branch gives exactly one layout the device_blue background and the other two
        // device_lightblue, so the highlight always follows the last tapped layout. Views with any
        // other id change nothing and load nothing.
        int id = view.getId();
        if (id == R.id.zhuji_ll) {
            this.zhujiLayout.setBackground(getResources().getDrawable(R.drawable.device_blue));
            this.mokuaiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            this.chuanganqiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            loadData("panel");
        } else if (id == R.id.mokuai_ll) {
            this.zhujiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            this.mokuaiLayout.setBackground(getResources().getDrawable(R.drawable.device_blue));
            this.chuanganqiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            loadData("module");
        } else if (id == R.id.chuanganqi_ll) {
            this.zhujiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            this.mokuaiLayout.setBackground(getResources().getDrawable(R.drawable.device_lightblue));
            this.chuanganqiLayout.setBackground(getResources().getDrawable(R.drawable.device_blue));
            loadData("dispose");
        }
    }

    @Override
    public void doing() {
        startActivity(new Intent(this, DeviceStatusListActivity.class));
    }

    /**
     * The request URL is BaseInfo.DEVICE_CIRCLE_DATA with the kind appended; for example, tapping
     * mokuai_ll requests DEVICE_CIRCLE_DATA followed by "module".
     */
    private void loadData(String kind) {
        AlarmHttpClient.getDeviceCircleData(BaseInfo.DEVICE_CIRCLE_DATA+kind, new ResponseCallback<DashBoardChartDetailsEntity>() {
            public void updateChart(DashBoardChartDetailsEntity dashBoardChartDetailsEntity) {
                DeviceStatusActivity.this.pieChartView.setChartData(dashBoardChartDetailsEntity);
            }

            @Override
            public void onSuccess(DashBoardChartDetailsEntity dashBoardChartDetailsEntity) {
                updateChart(dashBoardChartDetailsEntity);
            }

            @Override
            public void onFail(Throwable th) {
            }
        });
    }
}
