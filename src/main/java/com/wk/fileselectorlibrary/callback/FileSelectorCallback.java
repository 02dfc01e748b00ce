/*
 * Lets a file list report a tapped directory or file with its position, request a deletion and ask
 * whether a model is checked.
 */
package com.wk.fileselectorlibrary.callback;

import com.wk.fileselectorlibrary.model.FileModel;

/**
 * @项目名称： FileSelectorLibrary
 * @类名称： FileSelectorCallback
 * @类描述： 文件全部选择回调
 */
public interface FileSelectorCallback {


  void checkDir(FileModel model,int position);

  void checkFile(FileModel model,int position);

  void delFile(FileModel model);

  boolean isCheck(FileModel model);

}
