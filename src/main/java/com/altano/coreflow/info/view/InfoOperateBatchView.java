/*
 * Rebuilds its row of buttons from scratch on each setOperates call, one equally wide text button
 * per Operate. A tap passes that Operate to the listener given in the same call.
 */
package com.altano.coreflow.info.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;

/**
 * The list's batch bar, shown while rows are checked (edit mode): one button per batch operation;
 * a tap hands the operation to the listener, which acts on the checked rows.
 */
public class InfoOperateBatchView extends android.widget.LinearLayout {
    public interface OnBatchOperateListener {
        void onBatchOperate(Operate operate);
    }

    public InfoOperateBatchView(android.content.Context context) {
        super(context);
    }

    public InfoOperateBatchView(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOperates(List<Operate> operates, final OnBatchOperateListener listener) {
        // Clears earlier buttons, so a second call replaces the row instead of adding to it.
        removeAllViews();
        // 12 dp in pixels, used above and below each label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final Operate operate : operates) {
            TextView button = new TextView(getContext());
            button.setText(operate.title);
            button.setGravity(Gravity.CENTER);
            button.setPadding(0, padding, 0, padding);
            button.setOnClickListener(v -> listener.onBatchOperate(operate));
            // Width 0 with weight 1 splits the row evenly; for example, three operations get a
            // third each.
            addView(button, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
