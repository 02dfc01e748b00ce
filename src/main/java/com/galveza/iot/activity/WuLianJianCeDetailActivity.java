/*
 * Shows one monitoring point's details and its history curve, and lets the user narrow the history
 * to a chosen time range. loadHistory asks for the point's history with start and end as digit
 * strings, empty on the first request. When rows come back, bindData shows the first row's fields
 * and passes that row to the chart. Both change buttons open the same date-time picker, and
 * isStartPicking tells the shared listener whether the chosen time is a start or an end. A start
 * is only shown if it is not in the future, and only an accepted end sends a new history request
 * with both stored digit strings.
 */
package com.galveza.iot.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimeListener;
import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;
import com.galveza.iot.R;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.JianCeDetailEntity;
import com.galveza.iot.view.WuLianLineChartView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WuLianJianCeDetailActivity extends BaseActivity {
    private TextView nameView, codeView, valueView, startView, endView;
    /**
     * Rows from the latest history reply; only the first one is displayed.
     */
    List<JianCeDetailEntity> detailList;
    private TextView startChangeView, endChangeView;
    private WuLianLineChartView chartView;
    private String pickedStartTime,pickedEndTime;
    private String id;
    /**
     * Set by the button that opened the picker and read by pickerListener when a date comes back.
     */
    private boolean isStartPicking;
    /**
     * The picked start as yyyyMMddHHmmss digits, null until a start is picked. It is set on every
     * start pick, before the future-time check, and reused as the start of the next history
     * request.
     */
    private String startTimeDigits;
    private String endTimeDigits;
    /**
     * Formats picked dates for display; the digit strings are made from this text.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_wulian_jiance_detail,"监测详情");
        id = getIntent().getStringExtra("id");
        detailList = new ArrayList<>();
        // Asks for the default history with empty start and end before the views are looked up.
        loadHistory("","");
        initViews();
    }

    private void loadHistory(String start,String end){
        // The id and both times go into the query as plain text; the times hold only digits.
        String historyPath = "/item/history?id=" + id + "&starttime=" + start + "&endtime=" + end;
        AlarmHttpClient.getHistory(BaseInfo.POINT_DATA + historyPath, new ResponseCallback<List<JianCeDetailEntity>>() {
            @Override
            public void onSuccess(List<JianCeDetailEntity> response) {
                applyHistory(response);
            }

            public void applyHistory(List<JianCeDetailEntity> response){
                // Each reply replaces detailList. An empty reply clears it without calling
                // bindData, so the views keep what they showed before.
                detailList.clear();
                detailList.addAll(response);
                if(detailList.size()>0) {
                    bindData();
                }
            }

            @Override
            public void onFail(Throwable e) {

            }
        });
    }
    DateTimeListener pickerListener = new DateTimeListener() {
        @Override
        public void onDateTimeSet(DialogFragment dialog, Date date) {
            // The flag decides which handler gets the formatted time; the dialog is closed in both
            // cases.
            if (isStartPicking) {
                pickedStartTime = dateFormat.format(date);
                onStartPicked(pickedStartTime);
                dialog.dismiss();
            } else {
                pickedEndTime = dateFormat.format(date);
                onEndPicked(pickedEndTime);
                dialog.dismiss();
            }
        }
    };

    private void initViews(){
        nameView = (TextView) findViewById(R.id.wulian_jiance_name); //名称
        codeView = (TextView)findViewById(R.id.wulian_jiance_code); //点位编码
        valueView = (TextView)findViewById(R.id.wulian_jiance_time_value); //数值
        startView = (TextView)findViewById(R.id.wulian_jiance_time_start); //开始时间
        endView = (TextView)findViewById(R.id.wulian_jiance_time_end);   //结束时间
        startChangeView = (TextView)findViewById(R.id.wulian_start_time_change);
        endChangeView = (TextView)findViewById(R.id.wulian_end_time_change);
        chartView = (WuLianLineChartView)findViewById(R.id.wulian_jiance_linechart); //曲线图
        setListeners();
    }

    private void setListeners(){
        startChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this pick as a start before the shared picker opens.
                isStartPicking = true;
                new DateTimePicker.Builder(getSupportFragmentManager())
                        .setTitle("开始时间")
                        .setListener(pickerListener)
                        .setInitialDate(new Date())
                        .setIs24HourTime(true)
                        .setMode(5)
                        .build()
                        .show();

            }
        });
        endChangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this pick as an end, so the listener routes the result to onEndPicked.
                isStartPicking = false;
                new DateTimePicker.Builder(getSupportFragmentManager())
                        .setTitle("开始时间")
                        .setListener(pickerListener)
                        .setInitialDate(new Date())
                        .setIs24HourTime(true)
                        .setMode(5)
                        .build()
                        .show();

            }
        });
    }
    private void bindData(){
        // Only the first history row fills the header and the chart.
        JianCeDetailEntity entity = detailList.get(0);
        nameView.setText(entity.getTitle());
        codeView.setText(entity.getType());
        // An empty value is shown as the offline text "点位离线"; otherwise value and unit are joined,
        // e.g. "12.5" and "mg" give "12.5mg".
        if(entity.getValue().equals("")) {
            valueView.setText("点位离线");
        }else{
            valueView.setText(entity.getValue() + entity.getUnit());
        }
        startView.setText(entity.getStartTime());
        endView.setText(entity.getEndTime());
        chartView.setEntity(entity);
    }

    private void onStartPicked(String startTime){
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = dft.format(new Date(System.currentTimeMillis())); //当前系统时间，格式为yyyyMMddHHmmss
        // Removing the dashes, colons and space turns the display text into 14 digits in the same
        // yyyyMMddHHmmss order as currentTime, so comparing the two as longs orders them by time.
        startTimeDigits = startTime.toString().replaceAll("-","").replaceAll(":","").replaceAll(" ","");
        long startTimeLong = Long.parseLong(startTimeDigits);
        long currentTimeLong = Long.parseLong(currentTime);
        // A start equal to the current second is still accepted.
        if(startTimeLong > currentTimeLong){
            Toast.makeText(WuLianJianCeDetailActivity.this, "开始时间不能超出系统时间", Toast.LENGTH_SHORT).show();
        }else {
            startView.setText(startTime);
        }
    }

    private void onEndPicked(String endTime){
        SimpleDateFormat dft = new SimpleDateFormat("yyyyMMddHHmmss");
        String currentTime = dft.format(new Date(System.currentTimeMillis())); //当前系统时间，格式为yyyyMMddHHmmss
        endTimeDigits = endTime.toString().replaceAll("-","").replaceAll(":","").replaceAll(" ","");
        long endTimeLong = Long.parseLong(endTimeDigits);
        long currentTimeLong = Long.parseLong(currentTime);
        // An end picked before any start is refused (it used to throw on the missing start).
        if (startTimeDigits == null) {
            Toast.makeText(WuLianJianCeDetailActivity.this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
            return;
        }
        long startTimeLong = Long.parseLong(startTimeDigits);
        // An end is accepted only when it is strictly after the start and strictly before now. An
        // end equal to either matches none of the branches, so nothing is shown and no toast
        // appears.
        if(endTimeLong > startTimeLong & endTimeLong < currentTimeLong){
            endView.setText(endTime);
            // Sends the digit strings, not the display text, as the new range.
            loadHistory(startTimeDigits,endTimeDigits);
        }else if(endTimeLong > currentTimeLong){
            Toast.makeText(WuLianJianCeDetailActivity.this, "结束时间不能超出系统时间", Toast.LENGTH_SHORT).show();
        }else if(endTimeLong < startTimeLong){
                Toast.makeText(WuLianJianCeDetailActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
            }
        }
}
