package com.galveza.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text with an icon beside it, sized like the text (the appresource DrawableTextView).
 */
public class DrawableTextView extends com.altano.appresource.view.DrawableTextView {

    /**
     * Only forwards the constructors, so layouts can name this class from this package.
     */
    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
