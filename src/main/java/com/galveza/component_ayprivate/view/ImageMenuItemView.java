/*
 * A compound row that inflates its own layout and shows a logo image, a label, an optional value
 * text and an arrow. Every constructor calls initView first, so the four child references are
 * bound before any setter uses them. Callers then set the logo, label, value and arrow visibility.
 * A positive length limit set beforehand shortens later values.
 */
package com.galveza.component_ayprivate.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ViewIds;

public class ImageMenuItemView extends LinearLayout {

    public ImageView logoView;
    public TextView labelView;
    public TextView valueView;
    public View arrowView;

    /**
     * A value of zero or below means no limit. The field starts at -1, so values are shown whole
     * until setValueMaxLength receives a positive number.
     */
    public int valueMaxLength = -1;

    public ImageMenuItemView(Context context) {
        super(context);
        initView();
    }

    public ImageMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ImageMenuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // The layout is inflated with this view as its root, so its views become children here,
        // which is what lets the findViewById calls below find them.
        View.inflate(getContext(), LayoutIds.view_image_menu_item, this);

        logoView = findViewById(ViewIds.image_menu_logo);
        labelView = findViewById(ViewIds.image_menu_label);
        valueView = findViewById(ViewIds.image_menu_value);
        arrowView = findViewById(ViewIds.image_menu_arrow);
    }

    public void setArrow(boolean enable) {
        arrowView.setVisibility(enable ? VISIBLE: GONE);
    }

    public void setLabel(int resId) {
        labelView.setText(resId);
    }

    public void setLabel(String label) {
        labelView.setText(label);
    }

    public void setLogo(int resId) {
        logoView.setImageResource(resId);
    }

    public void setValue(String value) {
        // With a limit of 5, "abcdefgh" becomes "abcde...", so the suffix shows three characters
        // beyond the limit. Null or empty values skip this step.
        if (valueMaxLength > 0 && !TextUtils.isEmpty(value) && value.length() > valueMaxLength) {
            value = value.substring(0, valueMaxLength) + "...";
        }
        valueView.setText(value);
        // A null or empty value hides the value view entirely; any other value makes it visible
        // again.
        valueView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setValueMaxLength(int maxLength) {
        // A non-positive limit is ignored and the previous limit stays; the limit only affects
        // later setValue calls, not text already shown.
        if (maxLength <= 0) {
            return;
        }
        valueMaxLength = maxLength;
    }
}
