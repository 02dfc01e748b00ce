/*
 * A settings row with a title, a value text and an arrow; every constructor inflates it into
 * itself through initView. Callers set the title from a resource or a string, and the value as
 * plain text. getTitle and getValue return the TextViews themselves for any change the setters
 * don't cover.
 */
package com.galveza.component_ayprivate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ViewIds;

public class ItemTextSetView extends LinearLayout {

    public TextView titleView;
    public TextView valueView;
    public View arrowView;


    public ItemTextSetView(Context context) {
        super(context);
        initView();
    }

    public ItemTextSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemTextSetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The inflated layout is attached to this view, which is what lets the lookups below find
        // the title, value and arrow by ID.
        View.inflate(getContext(), LayoutIds.view_item_text_set, this);

        titleView = findViewById(ViewIds.title);
        valueView = findViewById(ViewIds.value);
        arrowView = findViewById(ViewIds.arrow);
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getValue() {
        return valueView;
    }

    public void setArrow(boolean enable) {
        arrowView.setVisibility(enable ? VISIBLE: GONE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValue(String value) {
        // This method neither truncates nor hides: a null or empty value leaves the value view
        // visible with no text.
        valueView.setText(value);
    }
}
