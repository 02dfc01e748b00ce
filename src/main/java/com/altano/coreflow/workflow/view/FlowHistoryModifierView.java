/*
 * Shows one workflow history operation as a header row and a collapsible body. The header holds an
 * avatar, the operator name, an action phrase and a short time. The body lists the operation's
 * data fields as FlowHistoryDataView rows. build drives everything: getModifier chooses the
 * operator fields by status, the time is shortened, a message becomes an extra data row, and
 * buildData rebuilds the body. Tapping the header toggles the body and swaps the arrow drawable,
 * and that handler reads the operate field, so build must run before the first tap.
 */
package com.altano.coreflow.workflow.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.LoadAvatarUtils;
import com.altano.coreflow.R;
import com.altano.coreflow.workflow.models.FlowHistory;
import com.galveza.view.ScaleImageView.FbImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FlowHistoryModifierView extends LinearLayout {

    private FbImageView modifierUserImageView;
    private TextView modifierNameTextView;
    private TextView modifierTimeTextView;
    private TextView modifierOperateTextView;

    private RelativeLayout modifierTopLayout;
    private View modifierStatusView;
    private LinearLayout modifierContentView;

    /**
     * One params object is shared by every data row: full width, height wrapped to content.
     */
    private LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    public FlowHistoryModifierView(Context context) {
        super(context);
        init();
    }

    public FlowHistoryModifierView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowHistoryModifierView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FlowHistoryModifierView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_workflow_history_modifier, this);

        modifierUserImageView = findViewById(R.id.modifier_user_imageView);
        modifierNameTextView = findViewById(R.id.modifier_name_textView);
        modifierTimeTextView = findViewById(R.id.modifier_time_textView);
        modifierOperateTextView = findViewById(R.id.modifier_operate_textView);
        modifierTopLayout = findViewById(R.id.modifier_top_layout);
        modifierStatusView = findViewById(R.id.modifier_status_view);
        modifierContentView = findViewById(R.id.modifier_content_view);

        // Each view starts collapsed, with the drawable that the collapse branch also uses.
        modifierContentView.setVisibility(GONE);
        modifierStatusView.setBackgroundResource(R.drawable.danjiantouyou);
        register();
    }

    private void register() {
        modifierTopLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding with no data rows leaves the body hidden but still flips the arrow. A
                // null operate, meaning build was never called, throws here.
                if (modifierContentView.getVisibility() == GONE) {
                    if (operate.getData() != null && operate.getData().size() > 0)
                        modifierContentView.setVisibility(VISIBLE);
                    modifierStatusView.setBackgroundResource(R.drawable.danjiantouxia);
                } else {
                    modifierContentView.setVisibility(GONE);
                    modifierStatusView.setBackgroundResource(R.drawable.danjiantouyou);
                }

            }
        });
    }


    public FlowHistory.OperateBean operate;
    public BaseActivity activity;

    /**
     * The activity must be a BaseActivity, or the cast throws. A null operate stops before any
     * header or body text is set.
     */
    public void build(FlowHistory.OperateBean operate, Activity activity) {
        this.operate = operate;
        this.activity = (BaseActivity) activity;
        if (operate == null)
            return;

        getModifier(operate);

        //格式化时间
        String timeStr = "";
        // A value from another year keeps the "yyyy-MM-dd HH:mm" form. A value from the current
        // year is shortened to "MM-dd HH:mm". If it is also today, only "HH:mm" is kept. If
        // parsing fails, timeStr stays empty and the time view is cleared.
        try {
            if (!TextUtils.isEmpty(operate.getLast_modified())) {
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                Date date = simpleDateFormat.parse(operate.getLast_modified());

                // Formatting the parsed date again gives a fixed layout, so the first 4 characters
                // are always the year.
                timeStr = simpleDateFormat.format(date);
                String yearStr = timeStr.substring(0, 4);
                if (yearStr.equals(String.valueOf(calendar.get(Calendar.YEAR)))) {//本年份
                    timeStr = new SimpleDateFormat("MM-dd HH:mm").format(date);

                    // The first 5 characters are the "MM-dd" part. Dropping a leading zero from
                    // the month matches curDate, which builds an unpadded month and a zero-padded
                    // day.
                    String dateStr = timeStr.substring(0, 5);
                    if (dateStr.startsWith("0")) {
                        dateStr = dateStr.substring(1, dateStr.length());
                    }

                    int day = calendar.get(Calendar.DAY_OF_MONTH);
                    String curDate = (calendar.get(Calendar.MONTH) + 1) + "-" + (day < 10 ? "0" + day : String.valueOf(day));
                    if (dateStr.equals(curDate)) {
                        // Index 6 skips the 5-character date and the space, leaving "HH:mm".
                        timeStr = timeStr.substring(6);
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        modifierTimeTextView.setText(timeStr);

        // A message is appended to the data list as an extra row. Auto-skip messages become a
        // text-type reason shown vertically, and others become a comment on one line. The message
        // is then cleared, so building the same operate again adds no second row. A null data list
        // throws here.
        if (!TextUtils.isEmpty(operate.getMessage())) {
            FlowHistory.DataBean item;
            if ("autoSkip".equals(operate.getStatus())) {
                item = new FlowHistory.DataBean();
                item.setField_name("原因");
                item.setField_type("text");
                item.setNewValue(operate.getMessage());
                operate.getData().add(item);
            } else {
                item = new FlowHistory.DataBean();
                item.setField_name("留言");
                item.setField_type("String");
                item.setNewValue(operate.getMessage());
                operate.getData().add(item);
            }
            operate.setMessage(null);
        }
        // The body is cleared and rebuilt on every build, so rows never pile up across calls.
        buildData(activity, operate.getData(), modifierContentView);

        // INVISIBLE rather than GONE hides the arrow but keeps its space in the header.
        if (operate.getData() != null && operate.getData().size() > 0) {
            modifierStatusView.setVisibility(VISIBLE);
        } else {
            modifierStatusView.setVisibility(INVISIBLE);
        }

    }

    /**
     * Any exception from a row is printed and swallowed, so rows added before the failure stay
     * shown. Each FlowHistoryDataView casts the activity to FlowHistoryActivity, so any other
     * activity throws on the first row and leaves the body empty.
     */
    private void buildData(Activity activity, List<FlowHistory.DataBean> data, LinearLayout contentLayout) {
        try {
            contentLayout.removeAllViews();
            if (data == null || data.size() == 0)
                return;
            for (FlowHistory.DataBean item : data) {
                FlowHistoryDataView dataView = new FlowHistoryDataView(activity);
                dataView.build(item, activity);
                contentLayout.addView(dataView, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Different statuses take the operator from different fields. data_modify uses the modifier
     * fields. Consign and cancel-consign use the sender fields, accept and reject use the receiver
     * fields, and the rest use the handler fields. An unknown status leaves the name, id and
     * phrase empty. A null status throws, because switching on a null String does.
     */
    private void getModifier(FlowHistory.OperateBean operate) {
        String opreatorName = "";
        String operatorId = "";
        String operate_text = "";
        switch (operate.getStatus()) {
            case "data_modify":
                opreatorName = operate.getModifier();
                operatorId = operate.getModifier_id();
                operate_text = "修改了工作";
                break;
            case "interrupt":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                operate_text = "中断了工作";
                break;
            case "resume":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                operate_text = "恢复了工作";
                break;
            case "getback":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                operate_text = "取回了工作";
                break;
            case "backspace":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                operate_text = "回退了工作";
                break;
            case "cc":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                // The brackets of the cc list's string form are removed, so a string form "[a, b]"
                // yields "a, b".
                operate_text = "抄送给" + operate.getCcUser().toString().replace("[", "").replace("]", "");
                break;
            case "sendConsign":
                opreatorName = operate.getFrom_name();
                operatorId = operate.getFrom();
                operate_text = "委托给" + operate.getTo_name();
                break;
            case "cancelConsign":
                opreatorName = operate.getFrom_name();
                operatorId = operate.getFrom();
                operate_text = "取消了委托";
                break;
            case "consign":
                opreatorName = operate.getTo_name();
                operatorId = operate.getTo();
                operate_text = "接受了委托";
                break;
            case "rejectConsign":
                opreatorName = operate.getTo_name();
                operatorId = operate.getTo();
                operate_text = "拒绝了委托";
                break;
            case "node":
                opreatorName = operate.getHandler_name();
                operatorId = operate.getHandler();
                operate_text = "";
                break;
            // For auto-skip, the handler fields hold JSON arrays, which the two helpers below
            // unpack.
            case "autoSkip":
                opreatorName = getSkipName(operate);
                operatorId = getSkipUserId(operate);
                operate_text = "自动提交";
                break;
            default:
                break;
        }
        // The avatar URL is built even when the id is empty, as it is for an unknown status.
        String imageUrl = LoadAvatarUtils.getLoadAvatarUrl(operatorId);
        modifierUserImageView.setImageUriWithHttp(imageUrl);
        modifierNameTextView.setText(opreatorName);
        modifierOperateTextView.setText(operate_text);
    }


    /**
     * Joins a JSON array of names with commas, so ["x","y"] gives "x,y". Text that is not an array
     * is returned unchanged. So is an empty array, because substring(0, -1) throws and the
     * exception is caught.
     */
    private String getSkipName(FlowHistory.OperateBean operate) {
        String userJson = operate.getHandler_name();
        try {
            List<String> userList = JSON.parseArray(userJson, String.class);
            StringBuilder userName = new StringBuilder();
            for (String name : userList) {
                userName.append(name + ",");
            }
            return userName.substring(0, userName.length() - 1);
        } catch (Exception e) {
        }
        return userJson;
    }

    /**
     * Takes the first id of a JSON array. Text that is not an array, or an empty array where
     * get(0) throws, is returned as the raw string.
     */
    private String getSkipUserId(FlowHistory.OperateBean operate) {
        String userJson = operate.getHandler();
        try {
            userJson = JSON.<String>parseArray(userJson, String.class).get(0);
        } catch (Exception e) {
        }
        return userJson;
    }

}
