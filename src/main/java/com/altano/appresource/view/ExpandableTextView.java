/*
 * Adds a fold state to AYTextView. While expandable and not expanded, at most six lines show,
 * ending in an ellipsis, and a tap on the text switches between that and all lines. setText stores
 * the text through setmText and always goes back to the folded state. Every change of state
 * re-applies the line limit. Only a tap also tells the expand listener.
 */
package com.altano.appresource.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A post's text cut to a few lines with a tap to expand or fold it (when expandable); links go to
 * the listener.
 */
public class ExpandableTextView extends AYTextView {

    public interface AYTextViewInterface extends AYTextView.AYTextViewInterface {
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean expanded);
    }

    private static final int COLLAPSED_LINES = 6;
    /**
     * Starts true, so a new view folds and toggles on tap until setExpanable(false) shows every
     * line and ignores taps.
     */
    private boolean expandable = true;
    private boolean expanded;
    private OnExpandStateChangeListener expandListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ExpandableTextView.this.expandable) {
                    setExpanded(!expanded);
                }
            }
        });
    }

    public void setExpanable(boolean expandable) {
        this.expandable = expandable;
        applyLines();
    }

    public void setOnAyTextViewInterface(AYTextViewInterface listener) {
        setAvi(listener);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandListener = listener;
    }

    public void setText(String text) {
        setmText(text);
        // A new text always starts folded, even if the previous text had been expanded.
        this.expanded = false;
        setEllipsize(TextUtils.TruncateAt.END);
        applyLines();
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        applyLines();
        if (expandListener != null) {
            expandListener.onExpandStateChanged(this, expanded);
        }
    }

    private void applyLines() {
        // Example: expandable and not expanded gives 6 lines; expanded, or expandable false, gives
        // Integer.MAX_VALUE, which means no limit.
        setMaxLines(!expandable || expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
    }
}
