/*
 * Reads the enterprise id, sensor code, name and value from the intent extras, fills the title and
 * value views, and adds a line chart to its container. The history is requested once in onCreate
 * with no bounds, and again on each confirm tap. The pickers and the reset button only change the
 * start and end fields and their labels, so nothing reloads until confirm is pressed. The online
 * state comes from the passed value alone: a missing or empty value shows the offline text.
 */
package com.galveza.iot.new_activity.sensor;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.TitleUtil;
import com.altano.appresource.view.AYTitleLayout;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimeListener;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;
import com.galveza.iot.databinding.QyIotActivitySensorHistroyBinding;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.JianCeDetailEntity;
import com.galveza.iot.view.WuLianLineChartView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One sensor: its name, live value and state, and the curve of its readings; the filter sets a
 * start and end time (the server's default range until then).
 */
public class SensorHistroyActivity extends BaseActivity {

    /**
     * SHOWN formats the time labels and SENT formats the request parameters. SENT gives fourteen
     * digits, from year to second, with no separators.
     */
    static final SimpleDateFormat SHOWN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    static final SimpleDateFormat SENT = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);

    private QyIotActivitySensorHistroyBinding binding;
    private WuLianLineChartView chartView;
    private String entId;
    private String code;
    /**
     * Null until picked, and null again after reset; a null bound is sent as an empty parameter.
     */
    private Date start;
    private Date end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = QyIotActivitySensorHistroyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        entId = getIntent().getStringExtra("entId");
        code = getIntent().getStringExtra("sensorCode");
        String value = getIntent().getStringExtra("sensorValue");
        binding.videoTitle.setConfig(TitleUtil.buildTitleConfig("", getIntent().getStringExtra("sensorName")));
        binding.videoTitle.setOnViewClickListener(new AYTitleLayout.OnViewClickListener() {
            @Override
            public void onClick(View view, String action) {
                // Only the back action closes the screen; other title actions are ignored.
                if ("返回".equals(action)) {
                    finish();
                }
            }
        });
        binding.tvSensorName.setText(getIntent().getStringExtra("sensorName"));
        binding.tvSensorRealData.setText(value == null ? "" : value);
        // Any non-empty value, even "0", shows the online text; only a null or empty value shows
        // offline.
        binding.tvSensorStatus.setText(value == null || value.isEmpty() ? "离线" : "在线");
        // Created in code with no attributes. It is kept in a field because loadHistory feeds it
        // later.
        chartView = new WuLianLineChartView(this, null);
        binding.iotLinechart.addView(chartView);
        binding.tvStartTime.setOnClickListener(v -> pick(true));
        binding.tvEndTime.setOnClickListener(v -> pick(false));
        // Clears both bounds and their labels without reloading; the next confirm requests the
        // default range.
        binding.tvResetTime.setOnClickListener(v -> {
            start = null;
            end = null;
            binding.tvStartTime.setText("");
            binding.tvEndTime.setText("");
        });
        binding.tvConfirm.setOnClickListener(v -> {
            // The order check runs only when both bounds are set. Equal times are also rejected
            // because after is strict; for example, start and end both at 10:00 shows the toast.
            // With only one bound set, the request goes out with just that bound.
            if (start != null && end != null && !end.after(start)) {
                showToast("结束时间不能小于开始时间");
                return;
            }
            loadHistory();
        });
        // First load, with both bounds null.
        loadHistory();
    }

    private void pick(final boolean isStart) {
        // Each picker opens at the current time, not at a bound already chosen.
        new DateTimePicker.Builder(getSupportFragmentManager())
                .setTitle(isStart ? "开始时间" : "结束时间")
                .setListener(new DateTimeListener() {
                    @Override
                    public void onDateTimeSet(DialogFragment dialog, Date date) {
                        if (isStart) {
                            start = date;
                            binding.tvStartTime.setText(SHOWN.format(date));
                        } else {
                            end = date;
                            binding.tvEndTime.setText(SHOWN.format(date));
                        }
                        // The listener dismisses the dialog itself after it stores the date.
                        dialog.dismiss();
                    }
                })
                .setInitialDate(new Date())
                .setIs24HourTime(true)
                .setMode(5)
                .build()
                .show();
    }

    private void loadHistory() {
        // Null bounds become empty strings; set bounds are formatted with SENT.
        AlarmHttpClient.getSensorHistory(entId, code, start == null ? "" : SENT.format(start), end == null ? "" : SENT.format(end),
                new AyResponseCallback<List<JianCeDetailEntity>>() {
                    @Override
                    public void onSuccess(List<JianCeDetailEntity> data) {
                        // Only the first entity is drawn. An empty list, or an entity missing sort
                        // or data, leaves the previous curve in place.
                        if (!data.isEmpty() && data.get(0).getSort() != null && data.get(0).getData() != null) {
                            chartView.setEntity(data.get(0));
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        // On failure, the error message is shown and the chart keeps whatever it
                        // last drew.
                        showToast(e.getMessage());
                    }
                });
    }

    @Override
    public boolean hideHeadView() {
        // Returns true for the base class's hideHeadView hook; this screen's title comes from the
        // videoTitle layout set up in onCreate.
        return true;
    }
}
