/*
 * Plain holder for one album bucket: its name, item count, first picture path and items.
 */
package com.galveza.component_chat.utils.album;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public String firstPic;
    public List<ImageItem> imageList;
}
