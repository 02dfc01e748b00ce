package com.wk.fileselectorlibrary.listener;

import com.wk.fileselectorlibrary.model.FileItem;

/**
 * What the file lists ask the picker: open a folder, pick or unpick a file, drop a picked one.
 */
public interface FileSelectListener {

    void openItem(FileItem item, int position);

    void removeSelected(FileItem item);

    /**
     * Lets a row show whether its file is picked.
     */
    boolean isSelected(FileItem item);

    /**
     * position is the row of the tapped item.
     */
    void toggleSelection(FileItem item, int position);
}
