/*
 * A menu row that inflates its own layout and shows a name label, an icon drawn as text in an
 * icon-font view, a notice image, an optional value and an arrow. The constructors bind the child
 * views through initView. Callers then set the name and icon together, the value with an optional
 * length cap, and the notice and arrow visibility. The name and icon string are also kept in
 * fields, so callers can later read back which entry a row shows.
 */
package com.galveza.component_ayprivate.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.altano.base.utils.ScreenUtils;
import com.galveza.component_ayprivate.LayoutIds;
import com.galveza.component_ayprivate.ViewIds;
import com.galveza.fontlib.IconTextView;

public class ItemMenuView extends LinearLayout {

    public TextView labelView;
    public TextView valueView;
    public View arrowView;
    public com.galveza.fontlib.IconTextView logoView;
    public ImageView noticeView;

    public String name;
    public String iconRes;
    /**
     * Zero or below means no truncation. It stays -1 until setValueMaxLength receives a positive
     * value.
     */
    public int valueMaxLength = -1;

    public void setNameIconAndColor(String name,  String res, String color) {
        setName(name);
        setIconAndColor(res, color);
    }

    public ItemMenuView(Context context) {
        super(context);
        initView();
    }

    /** The same as setNameIconAndColor, under the name the drawer menu (MenuFragment) calls. */
    public void setNameAndIconRes(String name, String res, String color) {
        setNameIconAndColor(name, res, color);
    }

    public void setIconAndColor(String res, String color) {
        // iconRes is stored before the color is parsed, so it is already updated even if the parse
        // below throws.
        iconRes = res;
        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // "red1", and then the icon text below is never set.
        logoView.setTextColor(Color.parseColor(color));
        logoView.setText(res);

    }

    public String getIconRes() {
        return iconRes;
    }

    public TextView getLabelView() {
        return labelView;
    }

    public ItemMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public com.galveza.fontlib.IconTextView getLogoView() {
        return logoView;
    }

    public ItemMenuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        // Every constructor calls this, so all five child references are set before any setter or
        // getter uses them.
        View.inflate(getContext(), LayoutIds.view_item_menu, this);

        labelView = findViewById(ViewIds.item_menu_label);
        logoView = findViewById(ViewIds.item_menu_logo);
        noticeView = findViewById(ViewIds.item_menu_notice);
        valueView = findViewById(ViewIds.item_menu_value);
        arrowView = findViewById(ViewIds.arrow);
    }


    public String getName() {
        return name;
    }

    public void setArrow(boolean enable) {
        arrowView.setVisibility(enable ? VISIBLE: GONE);
        // The cast requires the value view's layout params to be LinearLayout params; any other
        // params type throws ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LayoutParams) valueView.getLayoutParams();
        // The value sits 2dp from a visible arrow and gets a 15dp right margin when the arrow is
        // gone; dp2px converts each to pixels for the current screen.
        layoutParams.rightMargin = enable ? ScreenUtils.dp2px(getContext(), 2.0F) : ScreenUtils.dp2px(getContext(), 15.0F);
        // The params are set back on the view so that the layout applies the changed margin.
        valueView.setLayoutParams(layoutParams);

    }

    public void setName(String name) {
        // The name is stored as well as shown, so getName returns exactly what was passed here.
        this.name = name;
        labelView.setText(name);
    }

    public void setNoticeShow(boolean show) {
        noticeView.setVisibility(show ? VISIBLE: GONE);
    }

    public void setValue(String value) {
        // With a limit of 3, "hello" becomes "hel..."; null, empty or short enough values pass
        // through unchanged.
        if (valueMaxLength > 0 && !TextUtils.isEmpty(value) && value.length() > valueMaxLength) {
            value = value.substring(0, valueMaxLength) + "...";
        }
        valueView.setText(value);
        valueView.setVisibility(TextUtils.isEmpty(value) ? GONE : VISIBLE);
    }

    public void setValueMaxLength(int maxLength) {
        // A non-positive limit is ignored, which keeps any earlier positive limit in force.
        if (maxLength <= 0) {
            return;
        }
        valueMaxLength = maxLength;
    }
}
