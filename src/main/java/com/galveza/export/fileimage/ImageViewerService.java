package com.galveza.export.fileimage;

import android.view.View;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galveza.db.entity.PictureEntity;

import java.util.List;

/** Shows pictures full screen from the view that was tapped. */
public interface ImageViewerService extends IProvider {

    /**
     * position is the index in pictures of the picture shown first.
     */
    void showPicViewer(View from, List<PictureEntity> pictures, int position, boolean canSave);
}
