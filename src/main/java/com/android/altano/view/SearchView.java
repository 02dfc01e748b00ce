/*
 * A LinearLayout that inflates the view_search layout into itself and adds no behavior of its own.
 */
package com.android.altano.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.android.altano.R;

public class SearchView extends LinearLayout {

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.view_search, this);
    }
}
