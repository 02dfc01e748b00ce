/*
 * Mutable holder filled by AlbumHelper's scan, which sets imageId and isVideo; its path becomes an
 * album's cover. Equality is by identity.
 */
package com.galveza.component_chat.utils.album;

/**
 * A picture or video found on the device.
 */
public class MediaItem {
    public String imageId;
    public String imagePath;
    public String thumbnailPath;
    public boolean isVideo;
    public long duration;

    public MediaItem() {
    }

    public MediaItem(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }
}
