package com.wk.fileselectorlibrary.callback;

import com.wk.fileselectorlibrary.model.ImageModel;

/**
 * @项目名称： FileSelectorLibrary
 * @类名称： ImageSelectorCallback
 * @类描述： 图片选择回调
 */
public interface ImageSelectorCallback {

  void checkFile(ImageModel model,int position);

  /**
   * Asked whether the given image model is currently among the checked ones.
   */
  boolean isCheck(ImageModel model);
}
