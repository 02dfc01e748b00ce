/*
 * Shows the detail of one alarm and lets the user confirm it with a chosen reason. onCreate reads
 * the intent extras, binds the views in initViews and starts loadAlarmDetail. Its success callback
 * fills alarms, and showAlarmDetail renders the first entry as either the confirmed view or the
 * confirm form, depending on whether a confirm value is present. A single onClick routes every
 * click: the reason controls set reasonType, two buttons post through confirmAlarm (whose callback
 * swaps in the confirmed view), and the other entries open related screens or the plan dialog.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.CacheManager;
import com.altano.base.httplib.callback.ResponseCallback;
import com.galveza.entity.User;
import com.galveza.iot.R;
import com.galveza.iot.TextFormatter;
import com.galveza.iot.dialog.PlanDialog;
import com.galveza.iot.http.AlarmHttpClient;
import com.galveza.iot.models.BaoJingDataEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WuLianAlarmSendDetailActivity extends BaseActivity implements OnClickListener {
    /**
     * Detail views filled from currentAlarm; the reason and handle views are only populated once
     * the alarm is confirmed, either from the loaded detail or from the confirm response.
     */
    private TextView typeView,locationView,monitorObjView,valueView,levelView,alarmTypeView,timeView,
            reasonView,handleTimeView,handleReasonView, handlerView,chooseAlarmView;
    private EditText reasonEdit;
    private LinearLayout reasonMenu;
    private RadioGroup radioGroup;
    private RadioButton normalRadio, trueAlarmRadio, falseAlarmRadio, otherRadio;

    private Button submitButton;
    /**
     * Trimmed text from reasonEdit, appended after reasonType and a colon to form the submitted
     * reason.
     */
    private String reasonText = "";
    private RelativeLayout measureLayout,confirmLayout, emergencyLayout;
    /**
     * First element of alarms, assigned in showAlarmDetail, so it is null until the detail request
     * succeeds with at least one entry; the click handlers for submitting, confirming and opening
     * the measure read it.
     */
    private BaoJingDataEntity currentAlarm;
    private ScrollView scrollView;
    private LinearLayout confirmedLayout;
    /**
     * Same value as categoryId; used as the instance id for the company info page, the floor plan
     * URL and the plan dialog.
     */
    private String instanceId;
    /**
     * Empty means no reason chosen; both confirm paths refuse to submit and show a toast while it
     * stays empty.
     */
    private String reasonType = "";

    private String title, time, titleId,categoryId;
    private static final int REQUEST_CODE = 108;
    private Button measureButton,confirmButton;
    /**
     * confirmedAlarms is cleared and refilled on each confirm success, while alarms only ever
     * grows, so index 0 stays the first loaded alarm.
     */
    private List<BaoJingDataEntity> confirmedAlarms, alarms;
    private String companyName;
    /**
     * One Intent shared by both monitor screens; setClass replaces the target and putExtra
     * overwrites the same two keys each time.
     */
    private Intent intent;
    /**
     * Both plan lists are created empty in onCreate; when a list is empty, its click shows a toast
     * instead of opening anything.
     */
    List<String> emergencyPlans ;
    List<String> companyPlans;
    private User user;
    private TextView companyInfoView,companyPlanView,emergencyPlanView,monitorInfoView,detectInfoView;
    private String messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content view is set, so this call has to
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        emergencyPlans = new ArrayList<>();
        companyPlans = new ArrayList<>();
        intent = new Intent();

        title = getIntent().getStringExtra("title");
        titleId = getIntent().getStringExtra("titleId");
        categoryId = getIntent().getStringExtra("categoryId");
        instanceId = categoryId;
        // Every '-', ':' and space is removed, so a separated time string becomes a run of digits
        // for the time query parameter.
        time = getIntent().getStringExtra("time");
        // A card without a time asks for the alarm by id alone (it used to throw here).
        time = time == null ? "" : time.replaceAll("-", "").replaceAll(":", "").replaceAll(" ", "");
        messageId = getIntent().getStringExtra("messageId");
        companyName = getIntent().getStringExtra("companyName");
        setContentView(R.layout.activity_wulian_alrm_send_baojing_detail, title);
        // The cached user supplies the real name sent with a confirmation, so it has to be present
        // before either confirm button is used.
        user = (User) CacheManager.get("CacheKey_USER");
        confirmedAlarms = new ArrayList<>();
        alarms = new ArrayList<>();
        initViews();

        // The scroll view is only made visible once the request returns a non-empty list.
        loadAlarmDetail(true);
    }

    /**
     * Caller guarantees alarms is non-empty. An alarm counts as confirmed when its confirm value
     * is neither empty nor the literal text "null"; confirmed alarms hide the form and the
     * emergency section and show the handling fields.
     */
    private void showAlarmDetail() {
        currentAlarm = alarms.get(0);
        if (!TextUtils.isEmpty(currentAlarm.getConfirm()) && !currentAlarm.getConfirm().equals("null")) {
            confirmedLayout.setVisibility(View.VISIBLE);
            confirmLayout.setVisibility(View.GONE);
            emergencyLayout.setVisibility(View.GONE);
            locationView.setText(currentAlarm.getTitle());
            monitorObjView.setText(currentAlarm.getMonitor_obj());
            typeView.setText(currentAlarm.getTypename());
            levelView.setText(currentAlarm.getLevel());
            // Value and unit are joined with no separator, e.g. value "12.5" and unit "m" display
            // as "12.5m".
            valueView.setText(currentAlarm.getValue() + currentAlarm.getUnit());
            // Only "common" and "trend" map to a label; any other type leaves the view's existing
            // text.
            if (currentAlarm.getAlarm_type().equals("common")) {
                alarmTypeView.setText("正常报警");
            } else if (currentAlarm.getAlarm_type().equals("trend")) {
                alarmTypeView.setText("趋势报警");
            }
            timeView.setText(currentAlarm.getTime());
            reasonView.setText(currentAlarm.getReason());
            // The confirm value itself is what the handle-time view shows.
            handleTimeView.setText(currentAlarm.getConfirm());

            handleReasonView.setText(TextFormatter.format(currentAlarm.getAlertreason()));
            handlerView.setText(currentAlarm.getHandler());
        } else {
            confirmedLayout.setVisibility(View.GONE);
            // chuzhicuoshi holds the address opened by measureButton; when it is present the
            // measure section is shown and confirming goes through confirmButton instead of
            // submitButton.
            String chuzhicuoshi = currentAlarm.getChuzhicuoshi();
            if (!TextUtils.isEmpty(chuzhicuoshi) && !chuzhicuoshi.equals("null")) {
                confirmLayout.setVisibility(View.VISIBLE);
                measureLayout.setVisibility(View.VISIBLE);
                emergencyLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.GONE);
            } else {
                // Without a measure, the plain submit button is the way to confirm.
                measureLayout.setVisibility(View.GONE);
                emergencyLayout.setVisibility(View.VISIBLE);
                confirmLayout.setVisibility(View.VISIBLE);
                submitButton.setVisibility(View.VISIBLE);
            }
            // The detail fields are filled with or without a measure.
            locationView.setText(currentAlarm.getTitle());
            monitorObjView.setText(currentAlarm.getMonitor_obj());
            typeView.setText(currentAlarm.getTypename());
            levelView.setText(currentAlarm.getLevel());

            valueView.setText(currentAlarm.getValue() + currentAlarm.getUnit());

            if (currentAlarm.getAlarm_type().equals("common")) {
                alarmTypeView.setText("正常报警");
            } else if (currentAlarm.getAlarm_type().equals("trend")) {
                alarmTypeView.setText("趋势报警");
            }
            timeView.setText(currentAlarm.getTime());
        }
    }
    /**
     * Must run after setContentView, since every lookup searches the inflated layout; it registers
     * this activity as the click listener for every clickable view and finishes by installing the
     * radio listener.
     */
    private void initViews() {
        scrollView = (ScrollView) findViewById(R.id.ScrollView);

        confirmedLayout = (LinearLayout) findViewById(R.id.wulian_baojing_reason_queren);
        confirmLayout = (RelativeLayout) findViewById(R.id.wulian_baojing_reason_confirm);

        locationView = (TextView) findViewById(R.id.wulian_dianwei_name);
        monitorObjView = (TextView) findViewById(R.id.wulian_jiankong_object);
        typeView = (TextView) findViewById(R.id.wulian_jiance_type);
        levelView = (TextView) findViewById(R.id.wulian_baojing_jibie);
        valueView = (TextView) findViewById(R.id.wulian_baojing_values);
        alarmTypeView = (TextView) findViewById(R.id.wulian_baojing_type);
        timeView = (TextView) findViewById(R.id.wulian_baojing_time);
        reasonView = (TextView) findViewById(R.id.wulian_baojing_reason);
        handleTimeView = (TextView) findViewById(R.id.wulian_chuli_time);
        handleReasonView = (TextView) findViewById(R.id.wulian_chuli_reason);
        handlerView = (TextView) findViewById(R.id.wulian_chuli_person);

        chooseAlarmView = (TextView) findViewById(R.id.wulian_tianbao_baojing_chose);
        chooseAlarmView.setOnClickListener(this);
        reasonMenu = (LinearLayout) findViewById(R.id.wulian_tianbao_reason_menu);
        radioGroup = (RadioGroup) findViewById(R.id.wulian_baojing_detail_radiogroup);
        normalRadio = (RadioButton) findViewById(R.id.zhengchang);
        trueAlarmRadio = (RadioButton) findViewById(R.id.zhenshi);
        falseAlarmRadio = (RadioButton) findViewById(R.id.wubao);
        otherRadio = (RadioButton) findViewById(R.id.qita);

        reasonEdit = (EditText) findViewById(R.id.wulian_baojing_reason_edit);


        submitButton = (Button) findViewById(R.id.wulian_baojing_reason_submit);
        measureButton = (Button) findViewById(R.id.chuzhicuoshi);
        confirmButton = (Button) findViewById(R.id.baojingqueren);
        measureLayout = (RelativeLayout) findViewById(R.id.chuzhi_baojing);

        submitButton.setOnClickListener(this);
        measureButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        //方案
        emergencyLayout = (RelativeLayout) findViewById(R.id.wulian_yingji_jiuyuan);
        companyInfoView = (TextView) findViewById(R.id.wulian_baojing_qiyexinxi);
        companyPlanView = (TextView) findViewById(R.id.wulian_baojing_qiyepingmiantu);
        emergencyPlanView = (TextView) findViewById(R.id.wulian_baojing_yingjiyuan);
        monitorInfoView = (TextView) findViewById(R.id.wulian_baojing_jiankongxinxi);
        detectInfoView = (TextView) findViewById(R.id.wulian_baojing_jiancexinxi);
        companyInfoView.setOnClickListener(this);
        companyPlanView.setOnClickListener(this);
        emergencyPlanView.setOnClickListener(this);
        monitorInfoView.setOnClickListener(this);
        detectInfoView.setOnClickListener(this);

        initRadioListener();
    }

    /**
     * 选择原因radio的监听
     */
    private void initRadioListener() {

        // Each radio stores a fixed label in reasonType and reveals reasonEdit; that label later
        // prefixes the submitted reason.
        radioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == normalRadio.getId()) {
                    reasonEdit.setVisibility(View.VISIBLE);
                    reasonType = "正常排空";
                } else if (checkedId == trueAlarmRadio.getId()) {
                    reasonType = "真实报警";
                    reasonEdit.setVisibility(View.VISIBLE);
                } else if (checkedId == falseAlarmRadio.getId()) {
                    reasonType = "误报";
                    reasonEdit.setVisibility(View.VISIBLE);
                } else if (checkedId == otherRadio.getId()) {
                    reasonEdit.setVisibility(View.VISIBLE);
                    reasonType = "其它";
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Opening the reason menu hides the opener and preselects the same label as normalRadio,
        // so a submit without touching any radio still passes the empty-reason check.
        if (viewId == R.id.wulian_tianbao_baojing_chose) {
            chooseAlarmView.setVisibility(View.GONE);
            reasonEdit.setVisibility(View.VISIBLE);
            reasonMenu.setVisibility(View.VISIBLE);
            reasonType = "正常排空";
        } else if (viewId == R.id.wulian_baojing_reason_submit) {
            reasonText = reasonEdit.getText().toString().trim();
            if (reasonType.equals("")) {
                ToastUtil.getInstance().show("报警原因不能为空");
            } else {
                String id = currentAlarm.getId();
                String name = currentAlarm.getName();
                // Hyphens separate the time fields here, so 14:05:09 is sent as 14-05-09, using
                // the device's local clock.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String time = formatter.format(new Date(System.currentTimeMillis()));

                confirmAlarm(id, reasonType + ":" + reasonText, name, user, time);
            }
        } else if (viewId == R.id.chuzhicuoshi) {
            // The alarm's chuzhicuoshi address is passed as pic_path to the browser route.
            String url = currentAlarm.getChuzhicuoshi();

            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("pic_path", url).navigation();

        } else if (viewId == R.id.baojingqueren) {
            reasonText = reasonEdit.getText().toString().trim();
            if (reasonType.equals("")) {
                ToastUtil.getInstance().show("报警原因不能为空");
            } else {
                String id = currentAlarm.getId();
                String name = currentAlarm.getName();
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String time = formatter.format(new Date(System.currentTimeMillis()));

                confirmAlarm(id, reasonType + ":" + reasonText, name, user, time);
            }
        } else if (viewId == R.id.wulian_baojing_qiyexinxi) {
            // Opens the company info page for instanceId with a fixed appId and action value 2.
            ARouter.getInstance().build("/coreflow/InfoDetailActivity")
                    .withString("appId", "QiYeJiBenXinXi")
                    .withString("instanceId", instanceId)
                    .withInt("action", 2)
                    .navigation();
        } else if (viewId == R.id.wulian_baojing_qiyepingmiantu) {
            if (companyPlans.size() == 0){
                showToast("没有配置企业平面图");
            }else{
                String plane = companyPlans.get(0);
                // Only the first floor plan name is used, appended after instanceId to a fixed
                // attachment path under BaseInfo.URL.
                String src = BaseInfo.URL+"api/datacenter/attach/0/qiyejibenxinxi/yingjiyuan/"+instanceId+"/"+plane;
                ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("pic_path", src).navigation();
            }
        } else if (viewId == R.id.wulian_baojing_yingjiyuan) {
            if (emergencyPlans.size() == 0){
                showToast("没有配置应急预案");
                return;
            }
            // The dialog receives the full plan list, with type "yuan".
            showPlanDialog(emergencyPlans, instanceId, "yuan");
        } else if (viewId == R.id.wulian_baojing_jiankongxinxi) {
            // Both monitor screens receive categoryId as companyId plus the company name from the
            // launching intent.
            intent.setClass(this, WuLianJianKongActivity.class);
            intent.putExtra("companyId",categoryId);
            intent.putExtra("companyName",companyName);
            startActivity(intent);
        } else if (viewId == R.id.wulian_baojing_jiancexinxi) {
            intent.setClass(this, WuLianJianCeActivity.class);
            intent.putExtra("companyId",categoryId);
            intent.putExtra("companyName",companyName);
            startActivity(intent);
        }
    }

    /**
     * Posts the confirmation to POINT_DATA + "/confirm" with the user's real name. On success the
     * response is cast to a list of alarms; the confirmed view replaces the form, and the reason,
     * time, alert reason and handler are shown only if that list is non-empty, otherwise those
     * views keep their earlier text.
     */
    public void confirmAlarm(String id, String reason, String name, User user, String time) {

        AlarmHttpClient.confirmAlarm(BaseInfo.POINT_DATA + "/confirm",
                id, reason, name, user.getRealName(), time,
                new ResponseCallback() {
                    @Override
                    public void onSuccess (Object response){
                        List<BaoJingDataEntity> alarmConfirms = (List<BaoJingDataEntity>) response;
                        showToast("报警确认成功");

                        confirmedAlarms.clear();

                        confirmedAlarms.addAll(alarmConfirms);

                        // Unlike the confirmed branch of showAlarmDetail, emergencyLayout is left
                        // as it was here.
                        confirmedLayout.setVisibility(View.VISIBLE);
                        confirmLayout.setVisibility(View.GONE);

                        if (confirmedAlarms.size() > 0) {

                            reasonView.setText(TextFormatter.format(confirmedAlarms.get(0).getReason()));
                            handleTimeView.setText(TextFormatter.format(confirmedAlarms.get(0).getConfirm()));
                            handleReasonView.setText(TextFormatter.format(confirmedAlarms.get(0).getAlertreason()));
                            handlerView.setText(TextFormatter.format(confirmedAlarms.get(0).getHandler()));
                        }

                    }

                    @Override
                    public void onFail (Throwable t){
                        showToast("报警确认失败");
                    }
                });
    }

    /**
     * 加载报警详情信息
     **/
    public void loadAlarmDetail(final boolean isRefresh) {
        // titleId and the compacted time go straight into the query; with no time extra the query
        // ends in "time=".
        String url = BaseInfo.POINT_DATA + "/getAlarmDetail?id=" + titleId + "&time=" + time;
        AlarmHttpClient.getAlarmDetail(url, new ResponseCallback() {
                    @Override
                    public void onSuccess (Object response){
                        List<BaoJingDataEntity> baoJingList = (List<BaoJingDataEntity>) response;
                        // Results are appended, not replaced, so repeated loads keep the first
                        // alarm at index 0.
                        alarms.addAll(baoJingList);

                        if (alarms.size() > 0) {
                            scrollView.setVisibility(View.VISIBLE);
                            showAlarmDetail();
                        }else{
                            // An empty result only shows a toast; the scroll view is not made
                            // visible.
                            showToast("报警数据已经删除");
                        }
                    }

                    @Override
                    public void onFail (Throwable t){

                    }
                }

        );
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each call builds a new PlanDialog, hands it the plan list, instance id and type, and shows
     * it under its class's simple name as the fragment tag.
     */
    private void showPlanDialog(List<String> planList, String instanceId, String type){
        PlanDialog dialog = PlanDialog.newInstance();
        dialog.setPlanList(planList);
        dialog.setInstanceId(instanceId);
        dialog.setType(type);
        dialog.show(getSupportFragmentManager(), PlanDialog.class.getSimpleName());
    }
}
