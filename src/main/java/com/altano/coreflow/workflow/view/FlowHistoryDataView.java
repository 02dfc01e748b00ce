/*
 * Displays one field of a workflow history entry as a title of the field name and a colon,
 * followed by its value. Inflation and view lookup happen in every constructor through init, so
 * the views exist before build runs. build picks the row layout from the field type and then calls
 * canvasItem to fill the text. When an old value is present it is drawn struck through and gray,
 * followed by the new value.
 */
package com.altano.coreflow.workflow.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.coreflow.R;
import com.altano.coreflow.workflow.FlowHistoryActivity;
import com.altano.coreflow.workflow.models.FlowHistory;

public class FlowHistoryDataView extends LinearLayout {

    public FlowHistoryDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FlowHistoryDataView(Context context) {
        super(context);
        init();
    }

    public FlowHistoryDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public FlowHistoryDataView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.view_workflow_history_data, this);

        dataTitleTextView = findViewById(R.id.data_title_layout);
        dataItemLayout = findViewById(R.id.data_item_layout);
        valueView = findViewById(R.id.data_value_layout);
    }

    TextView dataTitleTextView;
    LinearLayout dataItemLayout;
    TextView valueView;

    private FlowHistoryActivity mActivity;

    public FlowHistory.DataBean item;

    /**
     * The item and activity are stored before the null check, so a null item keeps whatever text
     * the row already had. The activity must be a FlowHistoryActivity, or the cast throws.
     */
    public final void build(FlowHistory.DataBean item, Activity activity) {
        this.item = item;
        mActivity = (FlowHistoryActivity) activity;
        if (item == null)
            return;
        // Text fields stack the title above the value, so the value's left margin is cleared to
        // line it up under the title. Other types sit side by side and keep the margin from the
        // layout.
        if ("text".equals(item.getField_type())) {
            dataItemLayout.setOrientation(LinearLayout.VERTICAL);
            // The cast assumes the value view's parent is a LinearLayout.
            LinearLayout.LayoutParams params = (LayoutParams) valueView.getLayoutParams();
            params.leftMargin = 0;
            valueView.setLayoutParams(params);
        } else {
            dataItemLayout.setOrientation(LinearLayout.HORIZONTAL);
        }
        canvasItem(item);
    }

    /**
     * Calling this directly skips build's null check and orientation setup.
     */
    public void canvasItem(FlowHistory.DataBean item) {
        dataTitleTextView.setText(item.getField_name() + ": ");
        if (item.getOldValue() != null) {
            SpannableString value = new SpannableString(item.getOldValue() + " " + item.getNewValue());
            // Both spans cover only the old value's characters. For old "5" and new "8", the text
            // is "5 8" and the spans cover index 0 to 1.
            value.setSpan(new StrikethroughSpan(), 0, item.getOldValue().length(), 0);
            value.setSpan(new ForegroundColorSpan(Color.GRAY), 0, item.getOldValue().length(), 0);
            valueView.setText(value);
        } else {
            valueView.setText(item.getNewValue());
        }

    }
}
