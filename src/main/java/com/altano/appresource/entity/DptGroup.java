/*
 * Passes a department and its optional group through a Parcel. The group is not written as a
 * Parcelable of its own but flattened into a flag byte followed by three strings.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.galveza.db.entity.AyGroup;

/**
 * A department's chat group: the department, and the group that holds its members.
 */
public class DptGroup implements Parcelable {

    private String departmentId;
    private String departmentName;
    private AyGroup group;

    public DptGroup() {
    }

    /**
     * Reads the flag byte that writeToParcel wrote: 0 means no group, and any other value means
     * three strings follow. They are handed to AyGroup's constructor in the order they were
     * written, which is id, name, avatar. For example, a null group writes a single 0, so
     * unparceling gives a null group.
     */
    protected DptGroup(Parcel in) {
        departmentId = in.readString();
        departmentName = in.readString();
        if (in.readByte() != 0) {
            group = new AyGroup(in.readString(), in.readString(), in.readString());
        }
    }

    public static final Creator<DptGroup> CREATOR = new Creator<DptGroup>() {
        @Override
        public DptGroup createFromParcel(Parcel in) {
            return new DptGroup(in);
        }

        @Override
        public DptGroup[] newArray(int size) {
            return new DptGroup[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(departmentId);
        dest.writeString(departmentName);
        // The flag goes first so the reader knows whether group strings follow; only the group's
        // id, name and avatar are written.
        dest.writeByte((byte) (group == null ? 0 : 1));
        if (group != null) {
            dest.writeString(group.getGroupId());
            dest.writeString(group.getGroupName());
            dest.writeString(group.getGroupAvatar());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public AyGroup getGroup() {
        return group;
    }

    public void setGroup(AyGroup group) {
        this.group = group;
    }
}
