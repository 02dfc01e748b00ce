/*
 * Maps a department from JSON through fastjson's JSONField names and passes it between components
 * as a Parcelable. It writes id, name and level in that fixed order and reads them back the same
 * way.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A department of the contacts list. Level 0 is the enterprise itself, level 1 its top departments.
 * Two departments are the same key when their ids match.
 */
public class ORGDepartment implements Parcelable {

    /**
     * Each JSONField name equals its field name, so the JSON keys stay pinned even if a field is
     * later renamed.
     */
    @JSONField(name = "departmentId")
    private long departmentId;

    @JSONField(name = "departmentName")
    private String departmentName;

    @JSONField(name = "departmentLevel")
    private int departmentLevel;

    public ORGDepartment() {
    }

    /**
     * Reads in the order writeToParcel writes: long, string, int. Swapping any two would shift the
     * bytes and corrupt every later field.
     */
    protected ORGDepartment(Parcel in) {
        departmentId = in.readLong();
        departmentName = in.readString();
        departmentLevel = in.readInt();
    }

    public static final Creator<ORGDepartment> CREATOR = new Creator<ORGDepartment>() {
        @Override
        public ORGDepartment createFromParcel(Parcel in) {
            return new ORGDepartment(in);
        }

        @Override
        public ORGDepartment[] newArray(int size) {
            return new ORGDepartment[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(departmentId);
        dest.writeString(departmentName);
        dest.writeInt(departmentLevel);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(long departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public int getDepartmentLevel() {
        return departmentLevel;
    }

    public void setDepartmentLevel(int departmentLevel) {
        this.departmentLevel = departmentLevel;
    }

    /**
     * Name and level are ignored. Two departments with id 12, one named differently or at another
     * level, are equal, so a HashSet keeps only the first one added.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof ORGDepartment && ((ORGDepartment) o).departmentId == departmentId;
    }

    /**
     * hashCode uses the same single id as equals, as the contract requires. Long.hashCode folds
     * the 64-bit id into an int, so distinct ids may share a hash, but equality still tells them
     * apart.
     */
    @Override
    public int hashCode() {
        return Long.hashCode(departmentId);
    }
}
