/*
 * Three view, edit and delete permission flags for an item, made Parcelable so they can be written
 * to and rebuilt from an Android Parcel, with each flag stored as one byte.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import android.os.Parcel;
import android.os.Parcelable;

public class SlaveItemPermission implements Parcelable {
    public boolean access_view;

    public boolean isAccess_view() {
        return access_view;
    }

    public void setAccess_view(boolean access_view) {
        this.access_view = access_view;
    }

    public boolean access_edit;
    public boolean access_delete;

    public boolean isAccess_edit() {
        return access_edit;
    }

    public void setAccess_edit(boolean access_edit) {
        this.access_edit = access_edit;
    }

    public boolean isAccess_delete() {
        return access_delete;
    }

    public void setAccess_delete(boolean access_delete) {
        this.access_delete = access_delete;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes view, edit, delete in that order as 1 or 0; the Parcel constructor reads them
        // back in the same order, so both must change together.
        dest.writeByte(this.access_view ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_edit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_delete ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    /**
     * All three flags start false.
     */
    public SlaveItemPermission() {
    }

    protected SlaveItemPermission(Parcel in) {
        // Any nonzero byte reads as true.
        this.access_view = in.readByte() != 0;
        this.access_edit = in.readByte() != 0;
        this.access_delete = in.readByte() != 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel and to
     * allocate arrays of them.
     */
    public static final Parcelable.Creator<SlaveItemPermission> CREATOR = new Parcelable.Creator<SlaveItemPermission>() {
        @Override
        public SlaveItemPermission createFromParcel(Parcel source) {
            return new SlaveItemPermission(source);
        }

        @Override
        public SlaveItemPermission[] newArray(int size) {
            return new SlaveItemPermission[size];
        }
    };
}
