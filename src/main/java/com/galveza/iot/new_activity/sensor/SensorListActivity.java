/*
 * Lists the sensors of one location page by page and opens a sensor's history on tap. The location
 * comes from intent extras (entId, locId, locName), and without locId the activity closes at once.
 * onRefresh and onLoadMore set page before load asks AlarmHttpClient.getSensorList for 15 rows.
 * The callbacks then update the sensors list the adapter shares.
 */
package com.galveza.iot.new_activity.sensor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.TitleUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.iot.R;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.SensorListEntity;
import com.galveza.iot.new_activity.IotSearchActivity;
import com.galveza.iot.new_activity.adapter.SensorAdapter;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensors at a place with their live values, 15 a page; a tap opens a sensor's history.
 */
public class SensorListActivity extends BaseActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {

    private static final int PAGE_SIZE = 15;
    private final List<SensorListEntity> sensors = new ArrayList<>();
    private AYSwipeRecyclerView recyclerView;
    private String entId;
    private String locId;
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the location list's layout, so the title and list ids are the same as there.
        setContentView(R.layout.fragment_moitor_loc);
        entId = getIntent().getStringExtra("entId");
        locId = getIntent().getStringExtra("locId");
        // Checked before any listener is set or startRefresh is called, so a closed activity sends
        // no request.
        if (TextUtils.isEmpty(locId)) {
            finish();
            return;
        }
        AYTitleLayout titleLayout = findViewById(R.id.video_title);
        titleLayout.setConfig(TitleUtil.buildTitleConfig("iot", getIntent().getStringExtra("locName")));
        titleLayout.setOnViewClickListener(new AYTitleLayout.OnViewClickListener() {
            @Override
            public void onClick(View view, String action) {
                if ("返回".equals(action)) {
                    finish();
                } else if ("门户搜索".equals(action)) {
                    Intent intent = new Intent(SensorListActivity.this, IotSearchActivity.class);
                    // The search stays within this location: locId and entId go along with the
                    // sensor_list type.
                    intent.putExtra("searchType", "sensor_list");
                    intent.putExtra("locId", locId);
                    intent.putExtra("entId", entId);
                    startActivity(intent);
                }
            }
        });
        recyclerView = findViewById(R.id.rv_monitor_loc);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        recyclerView.setOnRefreshLoadLister(this);
        recyclerView.setAdapter(new SensorAdapter(this, sensors));
        recyclerView.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerView.ViewHolder holder) {
                // The history screen gets the row's name, value, code and type as separate extras,
                // plus entId.
                SensorListEntity sensor = sensors.get(position);
                Intent intent = new Intent(SensorListActivity.this, SensorHistroyActivity.class);
                intent.putExtra("sensorName", sensor.getName());
                intent.putExtra("sensorValue", sensor.getValue());
                intent.putExtra("sensorCode", sensor.getCode());
                intent.putExtra("sensorType", sensor.getType());
                intent.putExtra("entId", entId);
                startActivity(intent);
            }
        });
        recyclerView.startRefresh();
    }

    private void load(final boolean more) {
        AlarmHttpClient.getSensorList(entId, locId, page + "", PAGE_SIZE + "", null, new AyResponseCallback<List<SensorListEntity>>() {
            @Override
            public void onSuccess(List<SensorListEntity> data) {
                if (!more) {
                    sensors.clear();
                }
                sensors.addAll(data);
                // 15 rows mean another page may exist, while fewer rows end load-more.
                recyclerView.onFinishRequest(false, data.size() >= PAGE_SIZE);
            }

            @Override
            public void onFail(ApiException e) {
                if (more) {
                    // Puts page back on the last page loaded, so the next load-more asks for the
                    // same page again.
                    page--;
                }
                recyclerView.onFinishRequest(true, false);
            }
        });
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onRefresh() {
        page = 1;
        load(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        load(true);
    }
}
