/*
 * Header for a swipe-to-refresh layout that animates a circular progress view through the pull. As
 * the header is pulled, onMove fades the spinner in against the header height and turns it against
 * the final offset, and onRefresh starts the spin. onComplete shrinks the spinner to nothing over
 * 300 ms. onReset then stops it and restores its alpha and scale, so the next pull starts from a
 * full-size view.
 */
package com.galveza.component_agricultural_trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.galveza.component_agricultural_trade.R;

public class GoogleCircleHookRefreshHeaderView extends FrameLayout implements SwipeRefreshTrigger, SwipeTrigger {

    private GoogleCircleProgressView progressView;
    private int finalOffset;
    private int headerHeight;

    public GoogleCircleHookRefreshHeaderView(Context context) {
        this(context, null);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleHookRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = context.getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_google);
        finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.refresh_final_offset_google);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        progressView = findViewById(R.id.googleProgress);
        progressView.setColorSchemeResources(R.color.google_blue,
                R.color.google_red,
                R.color.google_yellow,
                R.color.google_green);
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onRefresh() {
        progressView.start();
    }

    @Override
    public void onPrepare() {
        // Restores the same 0 to 0.75 arc set at inflation, ahead of the next pass.
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Unlike the footer, y is used as is: with headerHeight 80 and y 40 the alpha is 0.5.
        float startProgress = y / (float) headerHeight;
        ViewCompat.setAlpha(progressView, startProgress);
        if (isComplete) {
            return;
        }
        // Rotation is skipped after completion, so the spinner holds still while it fades and
        // shrinks.
        progressView.setProgressRotation(y / (float) finalOffset);
    }

    @Override
    public void onComplete() {
        progressView.animate().scaleX(0f).scaleY(0f).setDuration(300);
    }

    @Override
    public void onReset() {
        progressView.stop();
        // Scale must be put back here, since onComplete left it at 0 and the spinner would
        // otherwise stay invisible on the next pull.
        ViewCompat.setAlpha(progressView, 1);
        ViewCompat.setScaleX(progressView, 1);
        ViewCompat.setScaleY(progressView, 1);

    }
}
