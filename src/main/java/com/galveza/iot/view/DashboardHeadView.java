/*
 * Header bar for a dashboard, with a title area and a right-hand edit toggle. The editing flag
 * switches the right text between "完成" and "编辑" and calls onStartEdit or onFinishEdit to match.
 * Taps on the title area call onSwitch only while not editing. Each of the four constructors
 * inflates the same layout and wires the same views. Both listeners must be set before the user
 * taps, because they are called without null checks.
 */
package com.galveza.iot.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.iot.R;

public class DashboardHeadView extends RelativeLayout {
    private RelativeLayout rightLayout;
    private TextView titleView;
    private TextView rightText;
    private boolean editing;
    private OnEditDashboardListener editListener;
    private OnSwitchClassificationListener switchListener;

    public DashboardHeadView(Context context) {
        super(context);

        View.inflate(getContext(), R.layout.view_dashboard_head, this);

        initViews();
        bindListeners();
    }

    public DashboardHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);

        View.inflate(getContext(), R.layout.view_dashboard_head, this);

        initViews();
        bindListeners();
    }

    public DashboardHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View.inflate(getContext(), R.layout.view_dashboard_head, this);

        initViews();
        bindListeners();
    }

    @TargetApi(21)
    public DashboardHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        View.inflate(getContext(), R.layout.view_dashboard_head, this);

        initViews();
        bindListeners();
    }

    public void initViews() {
        rightLayout = (RelativeLayout) findViewById(R.id.dashboard_head_right_layout);
        titleView = (TextView) findViewById(R.id.dashboard_head_title);
        rightText = (TextView) findViewById(R.id.dashboard_head_right);
    }

    /**
     * The title's parent is cast to LinearLayout, so the layout must keep the title inside a
     * LinearLayout. That parent, not the title alone, receives the tap.
     */
    public void bindListeners() {
        ((LinearLayout) titleView.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching classification is blocked while editing, so the item set cannot change
                // mid-edit.
                if (!editing) {
                    switchListener.onSwitch();
                }
            }
        });

        rightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and the text together. This keeps the label showing the
                // action the next tap will perform.
                if (!editing) {
                    rightText.setText("完成");
                    editing = true;

                    editListener.onStartEdit();
                } else {
                    rightText.setText("编辑");
                    editing = false;

                    editListener.onFinishEdit();
                }
            }
        });
    }

    /**
     * This calls onFinishEdit even when editing was already false, so the listener may be told to
     * finish twice.
     */
    public void resetEditState() {
        rightText.setText("编辑");
        editing = false;

        editListener.onFinishEdit();
    }

    /**
     * A null or empty title is ignored and the previous title stays on screen.
     */
    public void setHeadTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            postInvalidate();
        }
    }

    public void setEditDashboardChartsListInterface(OnEditDashboardListener listener) {
        editListener = listener;
    }

    public void setSwitchDashboardClassificationInterface(OnSwitchClassificationListener listener) {
        switchListener = listener;
    }

    public interface OnEditDashboardListener {
        public void onStartEdit();

        public void onFinishEdit();
    }

    public interface OnSwitchClassificationListener {
        public void onSwitch();
    }
}
