/*
 * Builds a settings row entirely in code as a horizontal LinearLayout of five fixed children:
 * icon, left label, centre label, right label and arrow. A switch and an avatar are added later,
 * and only the first time they are asked for. The setters pick the row's form by toggling
 * visibility: setCenterLabel hides the left and right parts, and setLeftLabel hides the centre.
 * The background is a white GradientDrawable whose top and bottom corner radii are set separately,
 * so a row can be the first, last, only or middle card of a group.
 */
package com.galveza.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galveza.fontlib.IconTextView;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * A settings row: an icon glyph and a label on the left, a value on the right with an arrow, or a
 * centred label (for rows like "log out"). Rows in a group round the group's outer corners.
 */
public class MenuView extends LinearLayout {

    private final IconTextView leftIconView;
    private final TextView leftLabelView;
    private final TextView centerLabelView;
    private final TextView rightLabelView;
    private final TextView rightArrowView;
    private SwitchButton rightSwitchButton;
    private android.widget.ImageView rightAvatarView;

    public MenuView(Context context) {
        this(context, null);
    }

    public MenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are given in dp and turned into pixels for the current screen; at density 2,
        // dp(16) gives 32 px of side padding and the row is at least 104 px tall.
        int pad = dp(16);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(52));
        leftIconView = new IconTextView(context);
        leftIconView.setVisibility(GONE);
        leftLabelView = new TextView(context);
        leftLabelView.setTextColor(Color.parseColor("#333333"));
        leftLabelView.setTextSize(15);
        centerLabelView = new TextView(context);
        centerLabelView.setGravity(Gravity.CENTER);
        centerLabelView.setTextSize(15);
        centerLabelView.setVisibility(GONE);
        rightLabelView = new TextView(context);
        rightLabelView.setTextColor(Color.parseColor("#999999"));
        rightLabelView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        rightArrowView = new TextView(context);
        rightArrowView.setText(">");
        rightArrowView.setTextColor(Color.parseColor("#CCCCCC"));
        addView(leftIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(leftLabelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The centre and right labels both have width 0 and weight 1, so they share the free
        // width; when one is GONE the other takes all of it, which centres the centre label or
        // pushes the right label up against the arrow.
        addView(centerLabelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightLabelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightArrowView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Every row starts as a white card with square corners until one of the corner setters is
        // called.
        setCardBackgroundNoCorner();
    }

    private int dp(float dp) {
        // The cast truncates toward zero, so 1.5 dp at density 1 becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setLeftIcon(String glyph, int color) {
        leftIconView.setText(glyph);
        leftIconView.setTextColor(color);
        leftIconView.setPadding(0, 0, dp(12), 0);
        // A null or empty glyph hides the icon; the 12 dp right padding is the gap between the
        // icon and the label.
        leftIconView.setVisibility(TextUtils.isEmpty(glyph) ? GONE : VISIBLE);
    }

    public void setLeftLabel(CharSequence label) {
        leftLabelView.setText(label);
        // Shows the left label and hides the centre one, which undoes setCenterLabel only for
        // those two views; the right label and the arrow stay hidden if setCenterLabel hid them.
        leftLabelView.setVisibility(VISIBLE);
        centerLabelView.setVisibility(GONE);
    }

    public void setLeftLabel(int resId) {
        setLeftLabel(getResources().getString(resId));
    }

    public TextView getLeftLabelTextView() {
        return leftLabelView;
    }

    /** A row with only a centred label. */
    public void setCenterLabel(CharSequence label) {
        centerLabelView.setText(label);
        centerLabelView.setVisibility(VISIBLE);
        leftIconView.setVisibility(GONE);
        leftLabelView.setVisibility(GONE);
        rightLabelView.setVisibility(GONE);
        rightArrowView.setVisibility(GONE);
    }

    public void setCenterLabel(int resId) {
        setCenterLabel(getResources().getString(resId));
    }

    /** A row with a centred label and its icon glyph before it. */
    public void setCenterIconAndLabel(String glyph, int color, int resId) {
        setCenterLabel(resId);
        // The order matters: setCenterLabel hides the icon, and setLeftIcon then shows it again
        // when the glyph is non-empty.
        setLeftIcon(glyph, color);
    }

    public void setRightLabel(CharSequence label) {
        rightLabelView.setText(label);
    }

    public TextView getRightLabelTextView() {
        return rightLabelView;
    }

    /** The right label keeps at most this many characters. */
    public void setLabelMaxLength(int maxLength) {
        // Replaces any earlier filters with this single length limit, which TextView applies to
        // text set through setRightLabel.
        rightLabelView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * The row's on/off switch at the right; asking for it turns the row into a switch row.
     */
    public SwitchButton getRightSwitchButton() {
        // The switch is made on the first call only and added as the last child, and the same
        // instance is returned afterwards; hiding the arrow at that point is what makes the row a
        // switch row.
        if (rightSwitchButton == null) {
            rightSwitchButton = new SwitchButton(getContext());
            addView(rightSwitchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            rightArrowView.setVisibility(GONE);
        }
        return rightSwitchButton;
    }

    /** Shows or hides the right switch (account: the fingerprint row of account and security). */
    public void setShowRightSwitchButton(boolean show) {
        // Even a call with false creates the switch and hides the arrow, because it goes through
        // getRightSwitchButton.
        getRightSwitchButton().setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows a round avatar at the right (an image url or a local file path; empty: the placeholder). */
    public void setRightAvatar(String avatar) {
        if (rightAvatarView == null) {
            rightAvatarView = new android.widget.ImageView(getContext());
            // Inserted at the arrow's index so the 40 by 40 dp avatar sits just before the arrow.
            addView(rightAvatarView, indexOfChild(rightArrowView), new LayoutParams(dp(40), dp(40)));
        }
        // An empty path is passed to Glide as null, so only the light-grey placeholder shows.
        com.bumptech.glide.Glide.with(this).load(TextUtils.isEmpty(avatar) ? null : avatar).circleCrop()
                .placeholder(new android.graphics.drawable.ColorDrawable(Color.LTGRAY)).into(rightAvatarView);
    }

    public void setShowRightArrow(boolean show) {
        rightArrowView.setVisibility(show ? VISIBLE : GONE);
    }

    private void background(float topDp, float bottomDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.WHITE);
        float top = dp(topDp);
        float bottom = dp(bottomDp);
        // GradientDrawable takes eight radii, an x and y pair for each corner in the order
        // top-left, top-right, bottom-right, bottom-left, so the first four values round the top
        // and the last four the bottom; setCardBackgroundTopCorner(8) gives 8 dp top corners and
        // square bottom corners.
        drawable.setCornerRadii(new float[]{top, top, top, top, bottom, bottom, bottom, bottom});
        setBackground(drawable);
    }

    public void setCardBackgroundAllCorner(float radiusDp) {
        background(radiusDp, radiusDp);
    }

    public void setCardBackgroundTopCorner(float radiusDp) {
        background(radiusDp, 0);
    }

    public void setCardBackgroundBottomCorner(float radiusDp) {
        background(0, radiusDp);
    }

    public void setCardBackgroundNoCorner() {
        background(0, 0);
    }
}
