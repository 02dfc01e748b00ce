package com.galveza.component_chat.utils.album;

import java.util.List;

/**
 * One album of the media picker: its name, its items, how many, and the first item's path (its
 * cover).
 */
public class MediaBucket {
    /**
     * After a scan this equals imageList's size, and firstPic is the newest item's path.
     */
    public int count = 0;
    public String bucketName;
    public List<MediaItem> imageList;
    public String firstPic;
}
