/*
 * Maps a role from JSON by its JSONField names and carries it between components as a Parcelable.
 * It writes roleId, roleName and topDepartmentId in that order and reads them back in the same
 * order.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A user's role (job) in the contacts list, under the top department it belongs to.
 */
public class ORGRole implements Parcelable {

    @JSONField(name = "roleId")
    private long roleId;

    @JSONField(name = "roleName")
    private String roleName;

    /**
     * topDepartmentId is a plain long; nothing here checks that it names an existing department,
     * and it stays 0 when the JSON lacks it.
     */
    @JSONField(name = "topDepartmentId")
    private long topDepartmentId;

    /**
     * No equals or hashCode is defined, so two roles with the same id are still distinct objects
     * in sets and maps.
     */
    public ORGRole() {
    }

    /**
     * The two longs sit on either side of the string, so reading them out of order would take the
     * name's bytes as a number.
     */
    protected ORGRole(Parcel in) {
        roleId = in.readLong();
        roleName = in.readString();
        topDepartmentId = in.readLong();
    }

    public static final Creator<ORGRole> CREATOR = new Creator<ORGRole>() {
        @Override
        public ORGRole createFromParcel(Parcel in) {
            return new ORGRole(in);
        }

        @Override
        public ORGRole[] newArray(int size) {
            return new ORGRole[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(roleId);
        dest.writeString(roleName);
        dest.writeLong(topDepartmentId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getRoleId() {
        return roleId;
    }

    public void setRoleId(long roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public long getTopDepartmentId() {
        return topDepartmentId;
    }

    public void setTopDepartmentId(long topDepartmentId) {
        this.topDepartmentId = topDepartmentId;
    }
}
