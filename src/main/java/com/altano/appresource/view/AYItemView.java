package com.altano.appresource.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A settings row container (label and value views laid out by the row's layout).
 */
public class AYItemView extends LinearLayout {

    public AYItemView(Context context) {
        super(context);
    }

    public AYItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AYItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
