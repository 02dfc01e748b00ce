package com.galveza.component_chat.utils.album;

/**
 * A picture of the older image picker (ChoosePicAdapter, ImageBucket).
 */
public class ImageItem {
    public String imageId;
    public String thumbnailPath;
    public String imagePath;
    /**
     * Unticked until the picker selects it.
     */
    public boolean isSelected = false;

    public String getImagePath() {
        return imagePath;
    }
}
