/*
 * Builds a tab view from a MenuItem and updates that view when the tab is selected, opened or
 * closed.
 */
package com.wk.dropdownmenulib.adapter;

import android.support.annotation.NonNull;
import android.view.View;

import com.wk.dropdownmenulib.bean.MenuItem;

public interface DropMenuAdapter{

  View createView(int tabPosition, @NonNull MenuItem itemBean);

  void selectMenu(int tabPosition, View tabView, MenuItem itemBean);

  void switchMenu(int tabPosition, View tabView, MenuItem itemBean, boolean isOpen,boolean hasData);

}
