package com.wk.fileselectorlibrary.model;

/**
 * A picture of the image picker: its path, folder, name and size.
 */
public class ImageModel extends FileItem {

    public ImageModel() {
        // FileItem defaults to a folder, so every picture is marked as a file.
        setFile(true);
    }
}
