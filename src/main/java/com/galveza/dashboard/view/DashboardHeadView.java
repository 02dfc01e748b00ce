/*
 * Dashboard header bar that inflates its layout, shows a title and a right-hand action label, and
 * toggles an edit mode. Every constructor inflates the layout into this view, then calls init to
 * find the child views and register to attach click listeners, which need those views. Tapping the
 * title's parent asks the switch callback to open a switch, but only outside edit mode. Tapping
 * the right area flips isEditState, swaps the label between "完成" and "编辑", and calls editCharts or
 * cancelEditor. The listeners call the callbacks directly, so both must be set before the user
 * taps.
 */
package com.galveza.dashboard.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galveza.dashboard.R;

public class DashboardHeadView extends RelativeLayout {
    public DashboardHeadView(Context context) {
        super(context);
        View.inflate(getContext(), R.layout.dashboard_view_head, this);
        init();
        register();
    }

    public DashboardHeadView(Context context,AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.dashboard_view_head, this);
        init();
        register();
    }

    public DashboardHeadView(Context context,AttributeSet attrs,int defStyle) {
        super(context, attrs,defStyle);
        View.inflate(getContext(), R.layout.dashboard_view_head, this);
        init();
        register();
    }
    /**
     * The four-argument RelativeLayout constructor exists only from API 21.
     */
    @TargetApi(21)
    public DashboardHeadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        View.inflate(getContext(), R.layout.dashboard_view_head, this);
        init();
        register();
    }


    private RelativeLayout headRightLayout;

    private TextView headRightText;
    private TextView headTitleText;

    /**
     * True while in edit mode; starts false, so the first tap on the right area enters editing.
     */
    private boolean isEditState;


    public void init(){
        headRightLayout = findViewById(R.id.dashboard_head_right_layout);
        headTitleText = findViewById(R.id.dashboard_head_title);
        headRightText = findViewById(R.id.dashboard_head_right);
    }

    public void register(){
        ((LinearLayout)headTitleText.getParent()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEditState){
                    switchDashboardClassificationInterface.jumpToSwich();
                }
            }
        });

        headRightLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isEditState){
                    headRightText.setText("完成");
                    isEditState = true;
                    editDashboardChartsListInterface.editCharts();
                }else{
                    headRightText.setText("编辑");
                    isEditState = false;
                    editDashboardChartsListInterface.cancelEditor();
                }
            }
        });
    }

    /**
     * Forces the non-edit state from outside and calls cancelEditor even when editing was not
     * active.
     */
    public void resetRightText(){
        headRightText.setText("编辑");
        isEditState = false;
        editDashboardChartsListInterface.cancelEditor();
    }
    public void setHeadTitle(String title){
        // Null or empty titles are ignored, keeping the current text.
        if (!TextUtils.isEmpty(title)){
            headTitleText.setText(title);
            postInvalidate();
        }
    }

    private EditDashboardChartsListInterface editDashboardChartsListInterface;

    private SwitchDashboardClassificationInterface switchDashboardClassificationInterface;

    public void setEditDashboardChartsListInterface(EditDashboardChartsListInterface editDashboardChartsListInterface) {
        this.editDashboardChartsListInterface = editDashboardChartsListInterface;
    }

    public void setSwitchDashboardClassificationInterface(SwitchDashboardClassificationInterface switchDashboardClassificationInterface) {
        this.switchDashboardClassificationInterface = switchDashboardClassificationInterface;
    }

    /**
     * Notified when the right-hand toggle enters or leaves edit mode.
     */
    public interface EditDashboardChartsListInterface{
        void editCharts();
        void cancelEditor();
    }

    /**
     * Notified when the title area is tapped outside edit mode.
     */
    public interface SwitchDashboardClassificationInterface{
        void jumpToSwich();
    }
}
