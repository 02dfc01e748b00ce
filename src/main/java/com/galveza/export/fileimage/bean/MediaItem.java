/*
 * Carries one picked media entry between screens as a Parcelable. It writes path, mime type, size
 * and the origin flag in a fixed order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.galveza.export.fileimage.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture or video: its local path, mime type, size and whether to send the original.
 */
public class MediaItem implements Parcelable {

    private String path;
    private String mimeType;
    private long size;
    private boolean origin;

    public MediaItem() {
    }

    public MediaItem(String path) {
        this.path = path;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both, or every later value is read from the wrong place.
     */
    protected MediaItem(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        // The boolean travels as a byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        origin = in.readByte() != 0;
    }

    /**
     * CREATOR is the static field Android looks up to rebuild MediaItem objects, including whole
     * lists passed with withParcelableArrayList.
     */
    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel in) {
            return new MediaItem(in);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeByte((byte) (origin ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }
}
