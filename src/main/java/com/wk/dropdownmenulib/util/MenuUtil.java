/*
 * Links a DropDownMenu and a DropMenuContent both ways: the content becomes the menu's expand
 * listener, and the menu becomes the content's close listener.
 */
package com.wk.dropdownmenulib.util;

import com.wk.dropdownmenulib.view.DropDownMenu;
import com.wk.dropdownmenulib.view.DropMenuContent;

/**
 * @类名称： MenuUtil
 * @类描述： 组装类
 */
public class MenuUtil {

  public static void bind(DropDownMenu dropDownMenu, DropMenuContent menuContent){
    dropDownMenu.setMenuExpandListener(menuContent);
    menuContent.setMenuContentCloseListener(dropDownMenu);
  }


}
