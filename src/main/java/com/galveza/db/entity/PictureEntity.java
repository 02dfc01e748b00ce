/*
 * Stores one picture of a post as a DBFlow row with a database-assigned numeric id, joined to its
 * post only by the postId string. It is both Parcelable and Serializable. Its own Parcel code
 * writes id, postId, thumbnail and original in that order and reads them back the same way.
 * PostItem, by contrast, sends whole picture lists through writeSerializable, which uses Java
 * serialization instead.
 */
package com.galveza.db.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galveza.db.AyDatabase;
import com.raizlabs.android.dbflow.annotation.PrimaryKey;
import com.raizlabs.android.dbflow.annotation.Table;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * A picture of a post: thumbnail and original URLs (or local paths before upload).
 */
@Table(database = AyDatabase.class)
public class PictureEntity extends BaseModel implements Serializable, Parcelable {

    /**
     * autoincrement lets the database assign the id on insert; a picture never inserted still
     * holds 0.
     */
    @PrimaryKey(autoincrement = true)
    private long id;
    private String postId;
    private String thumbnail;
    private String original;

    public PictureEntity() {
    }

    /**
     * Reads must follow writeToParcel's order exactly. A new field has to be added at the same
     * position in both, or every later field is read from the wrong slot.
     */
    protected PictureEntity(Parcel in) {
        id = in.readLong();
        postId = in.readString();
        thumbnail = in.readString();
        original = in.readString();
    }

    /**
     * Parcel uses this to rebuild single pictures and arrays of them when they are sent as
     * Parcelables.
     */
    public static final Creator<PictureEntity> CREATOR = new Creator<PictureEntity>() {
        @Override
        public PictureEntity createFromParcel(Parcel in) {
            return new PictureEntity(in);
        }

        @Override
        public PictureEntity[] newArray(int size) {
            return new PictureEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(postId);
        dest.writeString(thumbnail);
        dest.writeString(original);
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }
}
