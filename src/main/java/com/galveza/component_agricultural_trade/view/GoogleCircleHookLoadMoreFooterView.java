/*
 * Footer for a swipe-to-load layout that drives a circular progress view through the load-more
 * gesture. As the footer is dragged, onMove fades the spinner in against the footer height and
 * turns it against the final offset. onLoadMore starts the spin, and onReset stops it and restores
 * full opacity. onPrepare resets the drawn arc before a new pass.
 */
package com.galveza.component_agricultural_trade.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.galveza.component_agricultural_trade.R;

public class GoogleCircleHookLoadMoreFooterView extends FrameLayout implements SwipeLoadMoreTrigger, SwipeTrigger {

    private GoogleCircleProgressView progressView;
    /**
     * Both sizes are read once from dimension resources in the constructor and serve only as
     * divisors in onMove.
     */
    private int finalOffset;
    private int footerHeight;

    public GoogleCircleHookLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public GoogleCircleHookLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoogleCircleHookLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        footerHeight = context.getResources().getDimensionPixelOffset(R.dimen.load_more_footer_height_google);
        finalOffset = context.getResources().getDimensionPixelOffset(R.dimen.load_more_final_offset_google);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The inflated children must include a GoogleCircleProgressView with this id, because
        // every later callback uses progressView without a null check.
        progressView = (GoogleCircleProgressView) findViewById(R.id.googleProgress);
        progressView.setColorSchemeResources(R.color.google_blue,
                R.color.google_red,
                R.color.google_yellow,
                R.color.google_green);
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onLoadMore() {
        progressView.start();
    }

    @Override
    public void onPrepare() {
        progressView.setStartEndTrim(0f, 0.75f);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        // Negating y turns an offset below zero into a positive fraction: with footerHeight 100, y
        // = -50 gives alpha 0.5.
        float startProgress = -y / (float) footerHeight;
        ViewCompat.setAlpha(progressView, startProgress);
        // Once loading is complete only the fade follows the offset, and the rotation stays where
        // it was.
        if (isComplete) {
            return;
        }
        progressView.setProgressRotation(-y / (float) finalOffset);
    }

    @Override
    public void onReset() {
        progressView.stop();
        ViewCompat.setAlpha(progressView, 1);
    }
}
