/*
 * Notice card built on a RelativeLayout. Each constructor calls initView, which inflates the
 * layout into this view and caches the children. showNotice fills the header (type icon and name,
 * time, enterprise) and hides the sub-description and expand button. setMainInfo and setSubDesc
 * then fill the body, and each hides its part when the text is empty. setSubDesc schedules a short
 * delayed line-count check that may reveal the expand button. setIsExpand switches the line cap
 * and the button label. Call showNotice before setSubDesc, or it hides what setSubDesc showed.
 */
package com.android.ayplatform.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.ayplatform.R;
import com.altano.appresource.view.AYTextView;
import com.galveza.component_chat.view.CommonAppServiceMessageView;
import com.galveza.fontlib.DynamicIconTextView;

public class CommonMessageNoticeView extends RelativeLayout {

    private Context context;
    private RelativeLayout messageLayout;
    private View topLine;
    private DynamicIconTextView typeIcon;
    private TextView typeName;
    private TextView receiverTime;
    private AYTextView mainInfo;
    private AYTextView subDescView;
    private TextView expendBtn;
    private View divider;
    private TextView entName;
    private View entLayout;
    private View bottomDivider;
    private boolean needExpend = true;

    public CommonMessageNoticeView(Context context) {
        super(context);
        initView(context);
    }

    public CommonMessageNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommonMessageNoticeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Factory for a CommonAppServiceMessageView, not an instance of this class; it touches no
     * state here.
     */
    public static View createServiceView(Context context) {
        return new CommonAppServiceMessageView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_common_message_notice, this);
        messageLayout = findViewById(R.id.message_layout);
        topLine = findViewById(R.id.top_line);
        typeIcon = findViewById(R.id.type_icon);
        typeName = findViewById(R.id.type_name);
        receiverTime = findViewById(R.id.receiver_time);
        mainInfo = findViewById(R.id.main_info);
        subDescView = findViewById(R.id.sub_desc);
        expendBtn = findViewById(R.id.expend_btn);
        entName = findViewById(R.id.ent_name);
        divider = findViewById(R.id.divider);
        entLayout = findViewById(R.id.layout_ent);
        bottomDivider = findViewById(R.id.bottom_divider);
    }

    /**
     * Same as the six-argument form with showEnt set to true.
     */
    public void showNotice(int iconBgColor, String typeIconName, String typeName, String timeStr, String entName) {
        showNotice(iconBgColor, typeIconName, typeName, timeStr, entName, true);
    }

    public void showNotice(int iconBgColor, String typeIconName, String typeName, String timeStr, String entName, boolean showEnt) {
        // Resets the sub-description and expand button for each notice, so a reused card does not
        // keep the previous notice's body.
        subDescView.setVisibility(GONE);
        expendBtn.setVisibility(GONE);
        this.typeName.setText(typeName);
        this.entName.setText(entName);
        receiverTime.setText(timeStr);
        // The divider and enterprise row are shown only when showEnt is true and entName is
        // non-empty. For example, showEnt true with an empty entName hides both.
        divider.setVisibility(showEnt && !TextUtils.isEmpty(entName) ? VISIBLE : GONE);
        entLayout.setVisibility(showEnt && !TextUtils.isEmpty(entName) ? VISIBLE : GONE);
        // typeIconName must not be null. Names containing "qy-" keep the default icon color and
        // tint the background with iconBgColor. Other names draw the icon in iconBgColor on a
        // background set to alpha 0, so it becomes invisible. Both branches require the layout to
        // give typeIcon a GradientDrawable background, or the cast throws ClassCastException.
        if (typeIconName.contains("qy-")) {
            this.typeIcon.setIconText(typeIconName, 18.0F);
            GradientDrawable background = (GradientDrawable) this.typeIcon.getBackground();
            background.setColor(iconBgColor);
        } else {
            this.typeIcon.setIconTextWithColor(typeIconName, 18.0F, iconBgColor);
            GradientDrawable background = (GradientDrawable) this.typeIcon.getBackground();
            background.setColor(0x00FFFFFF);
        }


    }

    public void setMainInfo(String mainInfo) {
        if (!TextUtils.isEmpty(mainInfo)) {
            this.mainInfo.setmText(mainInfo);
            this.mainInfo.setVisibility(VISIBLE);
        } else {
            this.mainInfo.setVisibility(GONE);
        }
    }

    public TextView getExpendBtn() {
        return expendBtn;
    }

    public AYTextView getSubDescView() {
        return subDescView;
    }

    public View getTopLine() {
        return topLine;
    }

    public DynamicIconTextView getTypeIcon() {
        return typeIcon;
    }

    public TextView getTypeName() {
        return typeName;
    }

    public TextView getReceiverTime() {
        return receiverTime;
    }

    public TextView getMainInfo() {
        return mainInfo;
    }

    public View getBottomDivider() {
        return bottomDivider;
    }

    public RelativeLayout getMessageLayout() {
        return messageLayout;
    }

    /**
     * Read only when the delayed check in setSubDesc runs, so it must be set before that check
     * fires.
     */
    public void setNeedExpend(boolean needExpend) {
        this.needExpend = needExpend;
    }

    public void setSubDesc(String subDesc) {
        if (!TextUtils.isEmpty(subDesc)) {
            subDescView.setmText(subDesc);
            subDescView.setVisibility(VISIBLE);
            // getLineCount is only meaningful once the new text has been laid out, so the check
            // waits 35 ms instead of running at once.
            CommonMessageNoticeView.this.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // needExpend and the text are checked again because either may change during
                    // the delay. The button is only ever made visible here. For example, 12 lines
                    // shows it, while 10 lines leaves it as showNotice left it (gone).
                    if (needExpend && !TextUtils.isEmpty(subDescView.getText().toString())) {
                        if (subDescView.getLineCount() > 10) {
                            expendBtn.setVisibility(subDescView.getLineCount() > 10 ? VISIBLE : GONE);
                        }
                    }
                }
            }, 35);
        } else {
            subDescView.setVisibility(GONE);
        }
    }

    /**
     * 设置明细的显示模式
     *
     * @param isExpand 是否收起
     */
    public void setIsExpand(boolean isExpand) {
        // true caps the description at 10 lines, matching the threshold that reveals the button.
        // false raises the cap to 100. The button label is switched to match.
        subDescView.setMaxLines(isExpand ? 10 : 100);
        expendBtn.setText(isExpand ? "展开" : "收起");
    }

}
