/*
 * Builds a horizontal tab bar from a DropMenuAdapter and a list of MenuItems. Each tab view comes
 * from the adapter and, when tapped, calls switchMenu. switchMenu tracks at most one open tab and
 * lets the adapter redraw every tab's open or closed state. It then tells the MenuExpandListener
 * which tab opened or closed. closeMenu, which also answers the content panel's close request,
 * closes the open tab through the same path.
 */
package com.wk.dropdownmenulib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wk.dropdownmenulib.adapter.DropMenuAdapter;
import com.wk.dropdownmenulib.bean.MenuItem;
import com.wk.dropdownmenulib.listener.MenuExpandListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The tab bar of a drop-down menu: one view per MenuItem from the adapter; a tap opens or closes
 * that tab's content through the MenuExpandListener.
 */
public class DropDownMenu extends LinearLayout implements DropMenuContent.MenuContentCloseListener {
    private DropMenuAdapter adapter;
    /**
     * items and tabViews are rebuilt together, so index i refers to the same tab in both.
     */
    private final List<MenuItem> items = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private MenuExpandListener menuExpandListener;
    /**
     * -1 when no tab is open.
     */
    private int openPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMenuExpandListener(MenuExpandListener menuExpandListener) {
        this.menuExpandListener = menuExpandListener;
    }

    public void setMenuAdapter(DropMenuAdapter adapter, List<? extends MenuItem> menuItems) {
        this.adapter = adapter;
        removeAllViews();
        items.clear();
        tabViews.clear();
        // Copies the given items, so later changes to the caller's list do not touch the bar.
        items.addAll(menuItems);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            View view = adapter.createView(i, items.get(i));
            // A blank view stands in for a null one, which keeps the tab indexes in line with the
            // items.
            if (view == null) {
                view = new View(getContext());
            }
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(position);
                }
            });
            tabViews.add(view);
            addView(view);
        }
    }

    public void switchMenu(int position) {
        // Tapping the open tab closes it; tapping any other opens that one. With tab 1 open,
        // tapping 2 sets openPosition to 2, and tapping 2 again resets it to -1.
        boolean open = openPosition != position;
        openPosition = open ? position : -1;
        for (int i = 0; i < tabViews.size(); i++) {
            // Every tab is redrawn, so a tab that was open before is shown closed.
            adapter.switchMenu(i, tabViews.get(i), items.get(i), open && i == position, true);
        }
        if (menuExpandListener != null) {
            // Reports the tapped position, which is also the tab that just closed when open is
            // false.
            menuExpandListener.menuExpand(position, open);
        }
    }

    public void selectMenu(int position) {
        // Out-of-range positions are ignored here, while getMenuItem and getTabView throw for
        // them.
        if (adapter != null && position >= 0 && position < tabViews.size()) {
            adapter.selectMenu(position, tabViews.get(position), items.get(position));
        }
    }

    public MenuItem getMenuItem(int position) {
        return items.get(position);
    }

    public View getTabView(int position) {
        return tabViews.get(position);
    }

    public int getOpenPosition() {
        return openPosition;
    }

    public void closeMenu() {
        // Closing goes through switchMenu, so the adapter and the listener hear it like a tap on
        // the open tab.
        if (openPosition >= 0) {
            switchMenu(openPosition);
        }
    }

    @Override
    public void onMenuContentClose() {
        closeMenu();
    }
}
