/*
 * Reports a clicked menu item's position together with its item of type D.
 */
package com.wk.dropdownmenulib.listener;

public interface MenuItemClickListener<D> {

  void onMenuItemClick(int position, D itemBean);

}
