/*
 * Plain Android Parcelable model for a next-step user entry. Every field is public and is written
 * and read in one fixed order.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NextUser implements Parcelable {
    public String id;
    public int parent_id;
    public String type;
    public boolean checked;
    public String name;
    public int checkedOrder;
    /**
     * Java names are case-sensitive, so Type and type are two separate fields, as are Parent and
     * parent, and each has its own slot in the parcel.
     */
    public String Type;
    public int Parent;
    public int parent;

    public NextUser() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.parent_id);
        dest.writeString(this.type);
        // A boolean goes into the parcel as one byte, 1 or 0. The reader turns any nonzero byte
        // back into true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeInt(this.checkedOrder);
        dest.writeInt(this.Parent);
        dest.writeInt(this.parent);
        dest.writeString(this.Type);
    }

    protected NextUser(Parcel in) {
        this.id = in.readString();
        this.parent_id = in.readInt();
        this.type = in.readString();
        this.checked = in.readByte() != 0;
        this.name = in.readString();
        this.checkedOrder = in.readInt();
        this.Parent = in.readInt();
        this.parent = in.readInt();
        this.Type = in.readString();
    }

    public static final Parcelable.Creator<NextUser> CREATOR = new Parcelable.Creator<NextUser>() {
        @Override
        public NextUser createFromParcel(Parcel source) {
            return new NextUser(source);
        }

        @Override
        public NextUser[] newArray(int size) {
            return new NextUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
