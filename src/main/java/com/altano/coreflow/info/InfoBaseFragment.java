/*
 * Adds one listener slot to BaseFragment, through which subclasses report select-all state, the
 * checked count and edit-button visibility to whoever sets it.
 */
package com.altano.coreflow.info;

import com.altano.appresource.BaseFragment;

public class InfoBaseFragment extends BaseFragment {
  /**
   * The listener may be null, and callers check for that only in some places.
   */
  public NotifyChangeCheckListener listener;

  public void setNotifyChangeCheckListener(NotifyChangeCheckListener listener) {
    this.listener = listener;
  }

  public interface NotifyChangeCheckListener {
    public void notifyChangeAllChecked();

    public void notifyChangeNotAllChecked();

    public void notifyCheckCout(int checkCount);

    /**
     * 根据数据是否为空，显示、隐藏编辑按钮
     */
    public void notifyEditBtnVisible();
  }
}
