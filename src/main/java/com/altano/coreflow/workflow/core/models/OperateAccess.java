/*
 * Parcelable record of one access entry attached to an Operate. It has six string fields, written
 * and read in declaration order.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class OperateAccess implements Parcelable {
    public String id;
    public String type;
    public String name;
    public String description;
    public String parent;
    /**
     * Kept as a String, not a number, so any ordering by this value depends on how the caller
     * compares strings.
     */
    public String order;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.parent);
        dest.writeString(this.order);
    }

    public OperateAccess() {
    }

    protected OperateAccess(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.parent = in.readString();
        this.order = in.readString();
    }

    public static final Parcelable.Creator<OperateAccess> CREATOR = new Parcelable.Creator<OperateAccess>() {
        @Override
        public OperateAccess createFromParcel(Parcel source) {
            return new OperateAccess(source);
        }

        @Override
        public OperateAccess[] newArray(int size) {
            return new OperateAccess[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
