package com.wk.dropdownmenulib.listener;

/**
 * @类名称： MenuExpandListener
 * @类描述： DropMenuContent扩展、收缩的监听器
 */
public interface MenuExpandListener {

	/**
	 * Called with the tab position and whether its content is now expanded.
	 */
	void menuExpand(int position,boolean isExpand);

}
