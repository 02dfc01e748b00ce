/*
 * Carries the picker limits, a maximum count and a maximum file size, as a Parcelable. The
 * no-argument constructor leaves both at 0. The parcel constructor reads the fields in the order
 * writeToParcel writes them.
 */
package com.wk.fileselectorlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a picker may return (extra "param"): at most maxCount items (0: no limit) of at most
 * maxFileSize bytes each (0: any size).
 */
public class FileSelectorParam implements Parcelable {
    /**
     * 0 means no limit on the count.
     */
    private int maxCount;
    /**
     * 0 means any size.
     */
    private long maxFileSize;

    public FileSelectorParam() {
    }

    public FileSelectorParam(int maxCount, long maxFileSize) {
        this.maxCount = maxCount;
        this.maxFileSize = maxFileSize;
    }

    /**
     * Must read in the same order writeToParcel writes, int then long; a new field needs the same
     * place in both.
     */
    protected FileSelectorParam(Parcel in) {
        maxCount = in.readInt();
        maxFileSize = in.readLong();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public long getMaxFileSize() {
        return maxFileSize;
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeLong(maxFileSize);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    public static final Creator<FileSelectorParam> CREATOR = new Creator<FileSelectorParam>() {
        @Override
        public FileSelectorParam createFromParcel(Parcel in) {
            return new FileSelectorParam(in);
        }

        @Override
        public FileSelectorParam[] newArray(int size) {
            return new FileSelectorParam[size];
        }
    };
}
