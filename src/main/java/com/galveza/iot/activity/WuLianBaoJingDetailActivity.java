/*
 * Shows one alarm record taken from the "list" intent extra and lets the user confirm it with a
 * reason category plus free text. onCreate reads the record and cached user, initViews binds views
 * and listeners, then showAlarmDetail picks sections by whether the record already has a confirm
 * value. onClick either submits through submitAlarmConfirm, which on success fills the handling
 * section from the first returned record, or opens related screens for the record's company. The
 * radio group and the "choose" text both write alarmReasonFlag, which both submit paths require to
 * be non-empty.
 */
package com.galveza.iot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.config.BaseInfo;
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

public class WuLianBaoJingDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView baojingReason, baojingConfirmTime, baojingHandleReason, baojingHandler, titleView, monitorObjView, typeView, levelView, alarmValueView, alarmTypeView, alarmTimeView;
    
    private LinearLayout alarmConfirm;
    
    private EditText alarmReasonEdit;
    
    private RelativeLayout confirmAlarmLayout;


    private BaoJingDataEntity baoJingDataEntity;
    private TextView choseAlarmReasonText;
    private LinearLayout menuLayout;
    private RadioGroup radiogroup;
    private RadioButton zhengchang, zhenshi, wubao, qita;
    private Button baojingReasonSubmit, chuzhicuoshiBtn, baojingquerenBtn;
    /**
     * alarmReasonFlag holds the chosen category label and alarmReasonStr the trimmed free text;
     * they are joined as "flag:text" on submit.
     */
    private String alarmReasonStr = "", alarmReasonFlag = "";
    private boolean isSubmit = false;
    /**
     * Receives the records returned by a successful confirm; only its first element is displayed.
     */
    private List<BaoJingDataEntity> list;
    private String chuzhicuoshi;
    private RelativeLayout chuzhi_baojing;
    /**
     * One Intent reused by the monitoring and detection clicks; setClass and putExtra overwrite
     * its target and the same two keys each time.
     */
    private Intent intent;
    /**
     * Both lists start empty here and gate the plan dialog and floor-plan clicks, which show a
     * toast while empty.
     */
    List<String> jiuyuanList;
    List<String> files;
    private RelativeLayout jiuyuanLayout;
    private TextView qiyeBtn, qiyepingmianBtn, yingjiyuanBtn, jiankongxinxiTv, jiancexinxiTv;
    private String companyName;
    private String instanceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // getSerializableExtra returns null when the extra is absent, so the getTitle call below
        // requires the caller to pass the record under "list".
        baoJingDataEntity = (BaoJingDataEntity) getIntent().getSerializableExtra("list");
        String title = baoJingDataEntity.getTitle();
        companyName = baoJingDataEntity.getQiyemingcheng();
        // The record's category id serves as the company id for company info, floor plan and plan
        // dialog.
        instanceId = baoJingDataEntity.getCategory_id();
        jiuyuanList = new ArrayList<>();
        files = new ArrayList<>();
        setContentView(R.layout.activity_wulian_baojing_detail, title);
        // Read once here; submitAlarmConfirm later reads its real name as the handler sent to the
        // server.
        user = (User) CacheManager.get("CacheKey_USER");
        list = new ArrayList<>();
        // initViews must come first because showAlarmDetail sets visibility and text on the views
        // it looks up.
        initViews();
        showAlarmDetail();
    }

    private User user;

    /**
     * A missing or empty confirm value means the alarm is unconfirmed: the confirmed section is
     * hidden and the confirm form and rescue links are shown; otherwise the read-only confirmation
     * details are shown.
     */
    private void showAlarmDetail() {
        if (TextUtils.isEmpty(baoJingDataEntity.getConfirm()) || baoJingDataEntity.getConfirm() == null) {
            alarmConfirm.setVisibility(View.GONE);
            // When a disposal measure is present its section is shown and the plain submit button
            // hidden, so confirmation goes through the baojingqueren button beside it; without
            // one, only the plain submit is offered.
            if (TextUtils.isEmpty(chuzhicuoshi = baoJingDataEntity.getChuzhicuoshi()) || chuzhicuoshi == null) {
                chuzhi_baojing.setVisibility(View.GONE);
                jiuyuanLayout.setVisibility(View.VISIBLE);
                confirmAlarmLayout.setVisibility(View.VISIBLE);
                baojingReasonSubmit.setVisibility(View.VISIBLE);
            } else {
                chuzhi_baojing.setVisibility(View.VISIBLE);
                jiuyuanLayout.setVisibility(View.VISIBLE);
                confirmAlarmLayout.setVisibility(View.VISIBLE);
                baojingReasonSubmit.setVisibility(View.GONE);
            }
            titleView.setText(baoJingDataEntity.getTitle());
            monitorObjView.setText(baoJingDataEntity.getMonitor_obj());
            typeView.setText(baoJingDataEntity.getTypename());
            levelView.setText(baoJingDataEntity.getLevel());
            // Value and unit are joined with no separator, so value "3.5" and unit "MPa" show as
            // "3.5MPa".
            alarmValueView.setText(baoJingDataEntity.getValue() + baoJingDataEntity.getUnit());
            // "common" maps to the normal-alarm label and "trend" to the trend-alarm label; any
            // other type leaves the view's text unchanged.
            if (baoJingDataEntity.getAlarm_type().equals("common")) {
                alarmTypeView.setText("正常报警");
            } else if (baoJingDataEntity.getAlarm_type().equals("trend")) {
                alarmTypeView.setText("趋势报警");
            }
            alarmTimeView.setText(baoJingDataEntity.getTime());

        } else {
            // Already confirmed: the form and rescue links are hidden and the stored reason,
            // confirm time, handling reason and handler are displayed.
            alarmConfirm.setVisibility(View.VISIBLE);
            confirmAlarmLayout.setVisibility(View.GONE);
            jiuyuanLayout.setVisibility(View.GONE);
            titleView.setText(baoJingDataEntity.getTitle());
            monitorObjView.setText(baoJingDataEntity.getMonitor_obj());
            typeView.setText(baoJingDataEntity.getTypename());
            levelView.setText(baoJingDataEntity.getLevel());
            alarmValueView.setText(baoJingDataEntity.getValue() + baoJingDataEntity.getUnit());
            if (baoJingDataEntity.getAlarm_type().equals("common")) {
                alarmTypeView.setText("正常报警");
            } else if (baoJingDataEntity.getAlarm_type().equals("trend")) {
                alarmTypeView.setText("趋势报警");
            }
            alarmTimeView.setText(baoJingDataEntity.getTime());
            baojingReason.setText(baoJingDataEntity.getReason());
            baojingConfirmTime.setText(baoJingDataEntity.getConfirm());
            if (baoJingDataEntity == null && baoJingDataEntity.getAlertreason() == null) {
                baojingHandleReason.setText("");
            } else {
                baojingHandleReason.setText(baoJingDataEntity.getAlertreason());
            }
            baojingHandler.setText(baoJingDataEntity.getHandler());
        }
    }

    private void initViews() {
        alarmConfirm = (LinearLayout) findViewById(R.id.wulian_baojing_reason_queren);
        confirmAlarmLayout = (RelativeLayout) findViewById(R.id.wulian_baojing_reason_confirm);
        titleView = (TextView) findViewById(R.id.wulian_dianwei_name);
        monitorObjView = (TextView) findViewById(R.id.wulian_jiankong_object);
        typeView = (TextView) findViewById(R.id.wulian_jiance_type);
        levelView = (TextView) findViewById(R.id.wulian_baojing_jibie);
        alarmValueView = (TextView) findViewById(R.id.wulian_baojing_values);
        alarmTypeView = (TextView) findViewById(R.id.wulian_baojing_type);
        alarmTimeView = (TextView) findViewById(R.id.wulian_baojing_time);
        baojingReason = (TextView) findViewById(R.id.wulian_baojing_reason);
        baojingConfirmTime = (TextView) findViewById(R.id.wulian_chuli_time);
        baojingHandleReason = (TextView) findViewById(R.id.wulian_chuli_reason);
        baojingHandler = (TextView) findViewById(R.id.wulian_chuli_person);
        choseAlarmReasonText = (TextView) findViewById(R.id.wulian_tianbao_baojing_chose);
        // The "choose" text, buttons and company links all route to onClick, which dispatches on
        // view id.
        choseAlarmReasonText.setOnClickListener(this);
        menuLayout = (LinearLayout) findViewById(R.id.wulian_tianbao_reason_menu);
        radiogroup = (RadioGroup) findViewById(R.id.wulian_baojing_detail_radiogroup);
        zhengchang = (RadioButton) findViewById(R.id.zhengchang);
        zhenshi = (RadioButton) findViewById(R.id.zhenshi);
        wubao = (RadioButton) findViewById(R.id.wubao);
        qita = (RadioButton) findViewById(R.id.qita);
        alarmReasonEdit = (EditText) findViewById(R.id.wulian_baojing_reason_edit);
        baojingReasonSubmit = (Button) findViewById(R.id.wulian_baojing_reason_submit);
        chuzhicuoshiBtn = (Button) findViewById(R.id.chuzhicuoshi);
        baojingquerenBtn = (Button) findViewById(R.id.baojingqueren);
        chuzhi_baojing = (RelativeLayout) findViewById(R.id.chuzhi_baojing);
        jiuyuanLayout = (RelativeLayout) findViewById(R.id.wulian_yingji_jiuyuan);
        qiyeBtn = (TextView) findViewById(R.id.wulian_baojing_qiyexinxi);
        qiyepingmianBtn = (TextView) findViewById(R.id.wulian_baojing_qiyepingmiantu);
        yingjiyuanBtn = (TextView) findViewById(R.id.wulian_baojing_yingjiyuan);
        jiankongxinxiTv = (TextView) findViewById(R.id.wulian_baojing_jiankongxinxi);
        jiancexinxiTv = (TextView) findViewById(R.id.wulian_baojing_jiancexinxi);
        qiyeBtn.setOnClickListener(this);
        qiyepingmianBtn.setOnClickListener(this);
        yingjiyuanBtn.setOnClickListener(this);
        jiankongxinxiTv.setOnClickListener(this);
        jiancexinxiTv.setOnClickListener(this);
        baojingReasonSubmit.setOnClickListener(this);
        chuzhicuoshiBtn.setOnClickListener(this);
        baojingquerenBtn.setOnClickListener(this);
        intent = new Intent();
        // The radio listener is attached after the group and its buttons are looked up, since it
        // compares against their ids.
        initRadioListener();
    }

    /**
     * Each radio choice stores its category label in alarmReasonFlag and reveals the free-text
     * box; the label later prefixes the submitted reason.
     */
    private void initRadioListener() {
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == zhengchang.getId()) {
                    alarmReasonEdit.setVisibility(View.VISIBLE);
                    isSubmit = false;
                    alarmReasonFlag = "正常排空";
                } else if (checkedId == zhenshi.getId()) {
                    alarmReasonFlag = "真实报警";
                    isSubmit = false;
                    alarmReasonEdit.setVisibility(View.VISIBLE);
                } else if (checkedId == wubao.getId()) {
                    alarmReasonFlag = "误报";
                    isSubmit = false;
                    alarmReasonEdit.setVisibility(View.VISIBLE);
                } else if (checkedId == qita.getId()) {
                    alarmReasonFlag = "其它";
                    alarmReasonEdit.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Opening the menu presets the first category label, so a submit without touching any
        // radio button already passes the non-empty check even though no button is checked.
        if (viewId == R.id.wulian_tianbao_baojing_chose) {
            choseAlarmReasonText.setVisibility(View.GONE);
            menuLayout.setVisibility(View.VISIBLE);
            alarmReasonEdit.setVisibility(View.VISIBLE);
            alarmReasonFlag = "正常排空";
        } else if (viewId == R.id.wulian_baojing_reason_submit) {
            alarmReasonStr = alarmReasonEdit.getText().toString().trim();
            // Only the category is checked; empty free text still submits, giving a reason such as
            // the false-alarm label followed by a bare colon.
            if (alarmReasonFlag.equals("")) {
                showToast("报警原因不能为空");
            } else {
                String id = baoJingDataEntity.getId();
                String fuzeren_id = baoJingDataEntity.getName();
                // The time part uses hyphens, so 14:05:09 is sent as "14-05-09" after the date.
                SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                // The record's name is passed in the person-in-charge position.
                submitAlarmConfirm(id, alarmReasonFlag + ":" + alarmReasonStr, fuzeren_id, user, time);
            }
        } else if (viewId == R.id.chuzhicuoshi) {//处置措施
            // The stored disposal-measure path is opened in the web browser route.
            String picPhath = baoJingDataEntity.getChuzhicuoshi();
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("pic_path", picPhath).navigation();
        } else if (viewId == R.id.baojingqueren) {//报警确认
            alarmReasonStr = alarmReasonEdit.getText().toString().trim();
            if (alarmReasonFlag.equals("")) {
                showToast("报警原因不能为空");
            } else {
                String id = baoJingDataEntity.getId();
                String name = baoJingDataEntity.getName();
                SimpleDateFormat simpleDateFormat =  new SimpleDateFormat("yyyy-MM-dd HH-mm-ss");
                String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
                submitAlarmConfirm(id, alarmReasonFlag + ":" + alarmReasonStr, name, user, time);
            }
        } else if (viewId == R.id.wulian_baojing_qiyexinxi) {
            // Opens the company basic-info record for instanceId with action 2.
            ARouter.getInstance().build("/coreflow/InfoDetailActivity").withString("appId","QiYeJiBenXinXi").withString("instanceId",instanceId).withInt("action",2).navigation();
        } else if (viewId == R.id.wulian_baojing_qiyepingmiantu) {
            if(files.size() == 0){
                showToast("没有配置企业平面图");
            }else{
                String fileName = files.get(0);
                // Only the first file is used; the URL is BaseInfo.URL +
                // "api/datacenter/attach/0/qiyejibenxinxi/yingjiyuan/" + instanceId + "/" +
                // fileName.
                String jpgPhath = BaseInfo.URL + "api/datacenter/attach/" + 0+"/" + "qiyejibenxinxi"+"/yingjiyuan/"+ instanceId +"/" + fileName;
                ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("pic_path", jpgPhath).navigation();
            }
        } else if (viewId == R.id.wulian_baojing_yingjiyuan) {
            if(jiuyuanList.size() == 0){
                showToast("没有配置应急预案");
            }else {
                // Shows the plans for this company with plan type "yuan".
                showPlanDialog(jiuyuanList, instanceId, "yuan");
            }
        } else if (viewId == R.id.wulian_baojing_jiankongxinxi) {
            intent.setClass(WuLianBaoJingDetailActivity.this, WuLianJianKongActivity.class);
            // Both company screens receive the category id as companyId; companyName holds the
            // same value read from the record in onCreate.
            intent.putExtra("companyId", baoJingDataEntity.getCategory_id());
            intent.putExtra("companyName", companyName);
            startActivity(intent);
        } else if (viewId == R.id.wulian_baojing_jiancexinxi) {
            intent.setClass(WuLianBaoJingDetailActivity.this, WuLianJianCeActivity.class);
            intent.putExtra("companyId", baoJingDataEntity.getCategory_id());
            intent.putExtra("companyName", baoJingDataEntity.getQiyemingcheng());
            startActivity(intent);
        }
    }

    /**
     * Posts the confirmation to POINT_DATA + "/confirm" with the handler's real name; on success
     * it switches the screen to the confirmed layout, on failure it only shows a toast and leaves
     * the form in place.
     */
    public void submitAlarmConfirm(String id, String alarmReasonStr, String fuzeren_id, User user, String time) {
        AlarmHttpClient.confirmAlarm(BaseInfo.POINT_DATA + "/confirm", id, alarmReasonStr, fuzeren_id, user.getRealName(), time, new ResponseCallback<List<BaoJingDataEntity>>() {

            @Override
            public void onSuccess(List<BaoJingDataEntity> data) {
                WuLianBaoJingDetailActivity.this.showToast("报警确认成功");
                // The list is replaced, not appended, so the first element always comes from this
                // response.
                list.clear();
                list.addAll(data);
                alarmConfirm.setVisibility(View.VISIBLE);
                confirmAlarmLayout.setVisibility(View.GONE);
                // An empty response still switches to the confirmed layout but leaves the four
                // detail fields as they were.
                if (list.size() > 0) {
                    baojingReason.setText(TextFormatter.format(list.get(0).getReason()));
                    baojingConfirmTime.setText(TextFormatter.format(list.get(0).getConfirm()));
                    baojingHandleReason.setText(TextFormatter.format(list.get(0).getAlertreason()));
                    baojingHandler.setText(TextFormatter.format(list.get(0).getHandler()));

                }
            }

            @Override
            public void onFail(Throwable t) {
                WuLianBaoJingDetailActivity.this.showToast("报警确认失败");
            }
        });

    }

    /**
     * Builds a new PlanDialog on each call and shows it under its class's simple name as the
     * fragment tag.
     */
    private void showPlanDialog(List<String> planList, String contentId, String planType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        PlanDialog dialog = PlanDialog.newInstance();
        dialog.setPlanList(planList);
        dialog.setContentId(contentId);
        dialog.setPlanType(planType);
        dialog.show(fragmentManager, PlanDialog.class.getSimpleName());
    }
}
