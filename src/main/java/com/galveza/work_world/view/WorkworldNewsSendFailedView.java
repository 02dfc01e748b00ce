/*
 * Shows a post whose sending failed: a red round badge with "!" and a resend text, and a progress
 * bar that takes the badge's place while a resend runs. Callers switch between the two states with
 * setProgressStatus and reach the inner views through the getters.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altano.appresource.view.CustomTitleView;
import com.galveza.work_world.R;

@Deprecated
public class WorkworldNewsSendFailedView extends LinearLayout {
    private TextView tvResend;
    private LinearLayout failedlayout;
    private CustomTitleView ctv;
    private ProgressBar progress;

    public WorkworldNewsSendFailedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.workwold_news_send_failed, this);
        tvResend = (TextView) findViewById(R.id.workworld_news_failed_resend);
        failedlayout = (LinearLayout) findViewById(R.id.workworld_news_failed_layout);
        progress = (ProgressBar) findViewById(R.id.workworld_progress);
        ctv = (CustomTitleView) findViewById(R.id.workworld_ctv);
        // Sets the badge up as plain text on a red background rather than a bitmap.
        ctv.setBitmapFlag(false);
        ctv.setBackgroudColor(Color.parseColor("#ff0000"));
        ctv.setTitleText("!");
        // Converts 20 dp to pixels for the current screen, cut down to an int: at density 2.0 the
        // text size is 40 pixels.
        int textSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());
        ctv.setTitleTextSize(textSize);
    }
    /**
     * Shows exactly one of progress bar and badge; GONE also frees the hidden view's space in the
     * layout.
     */
    public void setProgressStatus(boolean inProgress){
        if(inProgress){
            progress.setVisibility(View.VISIBLE);
            ctv.setVisibility(View.GONE);
        }else{
            progress.setVisibility(View.GONE);
            ctv.setVisibility(View.VISIBLE);
        }
    }
    public TextView getTvResend() {
        return tvResend;
    }

    public void setTvResend(TextView tvResend) {
        this.tvResend = tvResend;
    }

    public LinearLayout getFailedlayout() {
        return failedlayout;
    }

    public void setFailedlayout(LinearLayout failedlayout) {
        this.failedlayout = failedlayout;
    }

    public CustomTitleView getCtv() {
        return ctv;
    }

    /**
     * Replacing a field does not change the inflated views; later setProgressStatus calls act on
     * the new object.
     */
    public void setCtv(CustomTitleView ctv) {
        this.ctv = ctv;
    }

    public ProgressBar getProgress() {
        return progress;
    }

    public void setProgress(ProgressBar progress) {
        this.progress = progress;
    }
}
