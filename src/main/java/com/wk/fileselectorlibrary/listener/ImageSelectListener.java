package com.wk.fileselectorlibrary.listener;

import com.wk.fileselectorlibrary.model.ImageModel;

/**
 * What the picture grid asks the picker: whether a picture is picked, and to pick or unpick it.
 */
public interface ImageSelectListener {

    boolean isSelected(ImageModel model);

    /**
     * position is the picture's index in the grid.
     */
    void toggleSelection(ImageModel model, int position);
}
