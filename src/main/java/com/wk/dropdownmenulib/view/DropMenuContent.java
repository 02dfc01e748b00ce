/*
 * Holds one content view per tab position in a FrameLayout and shows only the one for the expanded
 * tab. As a MenuExpandListener it changes which child is visible and shows or hides the whole
 * panel. close asks the close listener to shut the menu. When that listener is the DropDownMenu
 * and this panel is its expand listener, close leads back to menuExpand with false, which hides
 * everything.
 */
package com.wk.dropdownmenulib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.wk.dropdownmenulib.listener.MenuExpandListener;

import java.util.HashMap;
import java.util.Map;

/**
 * The panel under a drop-down menu bar: holds one content view per tab and shows the open one.
 */
public class DropMenuContent extends FrameLayout implements MenuExpandListener {
    /**
     * Position to view; at most one view per position.
     */
    private final Map<Integer, View> contents = new HashMap<>();
    private MenuContentCloseListener closeListener;

    public DropMenuContent(Context context) {
        this(context, null);
    }

    public DropMenuContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until a tab that has content is expanded.
        setVisibility(GONE);
    }

    public void setMenuContentCloseListener(MenuContentCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setContentView(int position, View view) {
        // A second view for the same position replaces the first one, as a child too.
        View old = contents.put(position, view);
        if (old != null) {
            removeView(old);
        }
        // New content starts hidden until its tab is expanded.
        view.setVisibility(GONE);
        addView(view);
    }

    @Override
    public void menuExpand(int position, boolean isExpand) {
        for (Map.Entry<Integer, View> entry : contents.entrySet()) {
            // Shows only the matching view, and hides every view when collapsing.
            entry.getValue().setVisibility(isExpand && entry.getKey() == position ? VISIBLE : GONE);
        }
        // Expanding a position with no content leaves the whole panel hidden.
        setVisibility(isExpand && contents.containsKey(position) ? VISIBLE : GONE);
    }

    public void close() {
        if (closeListener != null) {
            closeListener.onMenuContentClose();
        }
    }

    public interface MenuContentCloseListener {
        void onMenuContentClose();
    }
}
