/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A round progress indicator; it keeps the progress value. */
public class CircleProgressView extends View {
    private int progress;

    public CircleProgressView(Context context) {
        super(context);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setProgress(int progress, boolean animate) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }
}
