/*
 * Carries one audience entry between Android components as a Parcelable. The four strings go into
 * a Parcel in the order id, name, type, avatar and are read back in that same order, so the writer
 * and the reader must change together.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A department, job or everyone, picked as the audience of a discussion (@): its id, name, kind and
 * avatar.
 */
public class DiscussAtOrgItem implements Parcelable {

    private String id;
    private String name;
    private String type;
    private String avatar;

    public DiscussAtOrgItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a field reordered or added on one
     * side only would shift every later value into the wrong field.
     */
    protected DiscussAtOrgItem(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        avatar = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild items from a Parcel, and to
     * make arrays through newArray.
     */
    public static final Creator<DiscussAtOrgItem> CREATOR = new Creator<DiscussAtOrgItem>() {
        @Override
        public DiscussAtOrgItem createFromParcel(Parcel in) {
            return new DiscussAtOrgItem(in);
        }

        @Override
        public DiscussAtOrgItem[] newArray(int size) {
            return new DiscussAtOrgItem[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(avatar);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

}
