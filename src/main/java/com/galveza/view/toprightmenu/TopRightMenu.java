/*
 * Builds a dropdown PopupWindow of text rows, each with an optional left icon, from MenuItem
 * entries and options given through chained setters. The window is built on the first
 * showAsDropDown from the items and options held at that moment, and is reused afterwards, so
 * items or options added later do not appear. Showing dims the activity window when dimBackground
 * is set and calls the show listener. Every dismissal, whether from a row tap, an outside touch or
 * dismiss(), restores full alpha and calls the dismiss listener.
 */
package com.galveza.view.toprightmenu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The "+" pop-up menu at the top right of a page: a list of icon-and-text entries shown under an
 * anchor; a pick tells the listener the entry's position. The page behind may be dimmed while it
 * shows.
 */
public class TopRightMenu {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }

    public interface OnShowOrDismissListener {
        void onShowMenu();

        void onDismissMenu();
    }

    private final Activity activity;
    private final List<MenuItem> items = new ArrayList<>();
    /**
     * The window size is in pixels or a LayoutParams constant; width and height both default to
     * WRAP_CONTENT.
     */
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean showIcon = true;
    private boolean dimBackground;
    private boolean needAnimationStyle;
    private int animationStyle;
    private OnMenuItemClickListener clickListener;
    private OnShowOrDismissListener showOrDismissListener;
    private PopupWindow popupWindow;

    public TopRightMenu(Activity activity) {
        this.activity = activity;
    }

    public TopRightMenu setWidth(int width) {
        this.width = width;
        return this;
    }

    public TopRightMenu setHeight(int height) {
        this.height = height;
        return this;
    }

    public TopRightMenu showIcon(boolean show) {
        this.showIcon = show;
        return this;
    }

    public TopRightMenu dimBackground(boolean dim) {
        this.dimBackground = dim;
        return this;
    }

    public TopRightMenu needAnimationStyle(boolean need) {
        this.needAnimationStyle = need;
        return this;
    }

    public TopRightMenu setAnimationStyle(int style) {
        this.animationStyle = style;
        return this;
    }

    public TopRightMenu addMenuItem(MenuItem item) {
        items.add(item);
        return this;
    }

    public TopRightMenu addMenuList(List<MenuItem> list) {
        items.addAll(list);
        return this;
    }

    public TopRightMenu setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    public TopRightMenu setOnShowOrDismissListener(OnShowOrDismissListener listener) {
        this.showOrDismissListener = listener;
        return this;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }

    private PopupWindow build() {
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local because the click listener captures it; this index into
            // items is what onMenuItemClick receives.
            final int position = i;
            MenuItem item = items.get(i);
            TextView row = new TextView(activity);
            row.setText(item.getText());
            row.setTextColor(Color.parseColor("#333333"));
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(dp(12), dp(10), dp(12), dp(10));
            // An icon id of 0 means no icon, which is the value the no-argument MenuItem leaves.
            if (showIcon && item.getIcon() != 0) {
                row.setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0);
                row.setCompoundDrawablePadding(dp(8));
            }
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing first lets the alpha restore and onDismissMenu run before the
                    // click is reported; the click listener is read at click time, so one set
                    // after building still receives the click.
                    dismiss();
                    if (clickListener != null) {
                        clickListener.onMenuItemClick(position);
                    }
                }
            });
            list.addView(row);
        }
        // The focusable flag and the non-null background let a tap outside the window or the back
        // key close it.
        PopupWindow window = new PopupWindow(list, width, height, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        // A custom animation is applied only when needAnimationStyle is true and a non-zero style
        // id was given.
        if (needAnimationStyle && animationStyle != 0) {
            window.setAnimationStyle(animationStyle);
        }
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // This runs for every way the menu closes, so the dim is always undone.
                setBackgroundAlpha(1f);
                if (showOrDismissListener != null) {
                    showOrDismissListener.onDismissMenu();
                }
            }
        });
        return window;
    }

    private void setBackgroundAlpha(float alpha) {
        // With dimming off, both the dim on show and the restore on dismiss are skipped.
        if (!dimBackground) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // An alpha of 0.75 makes the whole activity window three-quarters opaque behind the popup.
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public TopRightMenu showAsDropDown(View anchor) {
        return showAsDropDown(anchor, 0, 0);
    }

    public TopRightMenu showAsDropDown(View anchor, int xoff, int yoff) {
        if (popupWindow == null) {
            popupWindow = build();
        }
        // A call while the menu is already showing is ignored, so the dim and onShowMenu happen
        // once per opening.
        if (!popupWindow.isShowing()) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
            setBackgroundAlpha(0.75f);
            if (showOrDismissListener != null) {
                showOrDismissListener.onShowMenu();
            }
        }
        return this;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
