package com.galveza.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls sideways without end (the portal's notice bar).
 */
public class MarqueeText extends AppCompatTextView {

    public MarqueeText(Context context) {
        this(context, null);
    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 makes the marquee repeat without limit.
        setMarqueeRepeatLimit(-1);
    }

    /**
     * Selecting the view starts the marquee for the new text. setText alone leaves it still.
     */
    public void setMarqueText(String text) {
        setText(text);
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // scrolls without holding focus
        return true;
    }
}
