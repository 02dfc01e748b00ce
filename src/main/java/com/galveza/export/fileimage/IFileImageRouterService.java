package com.galveza.export.fileimage;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galveza.db.entity.AyFile;

/**
 * Opens a file: its detail screen, or an H5 preview of url. requestCode is for the result; extra
 * may be null.
 */
public interface IFileImageRouterService extends IProvider {

    void openFileDetail(Activity activity, boolean hasFav, AyFile file, int requestCode);

    /**
     * hasFav and requestCode mean the same as in openFileDetail; file accompanies the url.
     */
    void previewH5(Activity activity, boolean hasFav, String url, AyFile file, int requestCode, Object extra);
}
