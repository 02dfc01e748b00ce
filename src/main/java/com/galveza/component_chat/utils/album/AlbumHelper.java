/*
 * Builds the picker's albums from MediaStore in one scan that fills three shared structures: the
 * flat item list, the map from folder name to album, and each item's date added. Both getters scan
 * lazily on first use. The album list rescans only when asked; the recent list reuses whatever
 * scan ran last. init must run first, because the scan queries the ContentResolver it stores.
 */
package com.galveza.component_chat.utils.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Scans the device's media (MediaStore) for the picker: pictures, and GIFs and videos when asked;
 * grouped into albums by their folder, newest first, and the most recent ones across all albums.
 */
public class AlbumHelper {
    /** How many items the "recent" album holds. */
    static final int NEARLY_COUNT = 20;

    /**
     * When false, image rows that are GIFs, by MIME type or by ".gif" name, are skipped; video
     * rows are never filtered by it.
     */
    private final boolean supportGif;
    private final boolean supportVideo;
    private ContentResolver resolver;
    private final List<MediaItem> all = new ArrayList<>();
    /**
     * Keyed by folder display name and kept in insertion order, so albums appear in the order
     * their first item was read, images before videos.
     */
    private final Map<String, MediaBucket> buckets = new LinkedHashMap<>();
    /**
     * Date added for each item, kept outside MediaItem. MediaItem does not override equals or
     * hashCode, so each scanned object has its own entry.
     */
    private final Map<MediaItem, Long> addedAt = new java.util.HashMap<>();
    private boolean scanned;

    private AlbumHelper(boolean supportGif, boolean supportVideo) {
        this.supportGif = supportGif;
        this.supportVideo = supportVideo;
    }

    public static AlbumHelper getHelper(boolean supportGif, boolean supportVideo) {
        return new AlbumHelper(supportGif, supportVideo);
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /** The albums by folder, newest item first in each; refresh scans the device again. */
    public List<MediaBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !scanned) {
            scan();
        }
        // A copy of the values, so callers can reorder the list without changing the helper's map.
        return new ArrayList<>(buckets.values());
    }

    /** The newest items across all albums. */
    public List<MediaItem> nearlyImage() {
        if (!scanned) {
            scan();
        }
        List<MediaItem> sorted = new ArrayList<>(all);
        Collections.sort(sorted, (a, b) -> Long.compare(addedAt.get(b), addedAt.get(a)));
        // With 35 items the newest 20 are returned; with 7, all 7. The sublist is copied rather
        // than handed out as a view.
        return new ArrayList<>(sorted.subList(0, Math.min(NEARLY_COUNT, sorted.size())));
    }

    private void scan() {
        all.clear();
        buckets.clear();
        addedAt.clear();
        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
        if (supportVideo) {
            query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
        }
        for (MediaBucket bucket : buckets.values()) {
            Collections.sort(bucket.imageList, (a, b) -> Long.compare(addedAt.get(b), addedAt.get(a)));
            bucket.count = bucket.imageList.size();
            // Index 0 always exists because a bucket is created only together with its first item;
            // after the descending sort it is the newest item.
            bucket.firstPic = bucket.imageList.get(0).getImagePath();
        }
        scanned = true;
    }

    private void query(android.net.Uri uri, boolean video) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.DATE_ADDED, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        // try-with-resources closes the cursor even if reading a row throws.
        try (Cursor cursor = resolver.query(uri, columns, null, null, null)) {
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                String mime = cursor.getString(2);
                // Column indexes follow the projection order: 1 is the path, 2 the MIME type. Rows
                // without a path are dropped.
                if (path == null || (!supportGif && !video && ("image/gif".equals(mime) || path.toLowerCase().endsWith(".gif")))) {
                    continue;
                }
                MediaItem item = new MediaItem(path);
                item.imageId = cursor.getString(0);
                item.isVideo = video;
                addedAt.put(item, cursor.getLong(3));
                all.add(item);
                String name = cursor.getString(4);
                MediaBucket bucket = buckets.get(name);
                if (bucket == null) {
                    bucket = new MediaBucket();
                    bucket.bucketName = name;
                    bucket.imageList = new ArrayList<>();
                    buckets.put(name, bucket);
                }
                bucket.imageList.add(item);
            }
        }
    }
}
