/*
 * Gives no-op defaults for tab reselect and long-click, so implementers supply only the remaining
 * selection callback.
 */
package com.galveza.component_login.utils;

import com.flyco.tablayout.listener.OnTabSelectListener;

public interface TabSelectImpl extends OnTabSelectListener {
    @Override
    default void onTabReselect(int position) {

    }

    @Override
    default void onTabLongClick(int position) {

    }
}
