/*
 * A LinearLayout declared as both a nested-scrolling child and a nested-scrolling parent, adding
 * only the four standard view constructors, each passing its arguments unchanged to LinearLayout.
 */
package com.galveza.component_datapicker.bottomsheet.pickerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;

/**
 * The interface methods are met by the same-named methods inherited from View and ViewGroup, so
 * nesting behaviour is the platform default.
 */
public class NestLinearLayout extends LinearLayout implements NestedScrollingChild, NestedScrollingParent {

    public NestLinearLayout(Context context) {
        super(context);
    }

    public NestLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public NestLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NestLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
