/*
 * A button definition held in three public string fields and passed through a Parcel. The
 * protected constructor reads id, title and show in the order writeToParcel writes them.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A button a sub-table row offers (its id, title and whether it is shown).
 */
public class SlaveDataButtonMode implements Parcelable {
    public String id;
    public String title;
    /**
     * A string, not a boolean; this class never interprets its value.
     */
    public String show;

    public SlaveDataButtonMode() {
    }

    protected SlaveDataButtonMode(Parcel in) {
        id = in.readString();
        title = in.readString();
        show = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(show);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to unparcel instances.
     */
    public static final Creator<SlaveDataButtonMode> CREATOR = new Creator<SlaveDataButtonMode>() {
        @Override
        public SlaveDataButtonMode createFromParcel(Parcel in) {
            return new SlaveDataButtonMode(in);
        }

        @Override
        public SlaveDataButtonMode[] newArray(int size) {
            return new SlaveDataButtonMode[size];
        }
    };
}
