/*
 * Parcelable record of one user: id, name, avatar, main job name, current category id and a
 * checked flag. Equality follows the user id and crosses over to RGRoleItem, so a RoleBean and an
 * RGRoleItem with the same user id match each other whichever side equals is called on.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RoleBean implements Parcelable {

    private String userId;
    private String userName;
    private String avatar;
    private String mainJobName;
    private String currentCategoryId;
    private boolean isChecked;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMainJobName() {
        return mainJobName;
    }

    public void setMainJobName(String mainJobName) {
        this.mainJobName = mainJobName;
    }

    public String getCurrentCategoryId() {
        return currentCategoryId;
    }

    public void setCurrentCategoryId(String currentCategoryId) {
        this.currentCategoryId = currentCategoryId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * userId must be non-null when the argument is a RoleBean or RGRoleItem, since it is
     * dereferenced. For example, a bean with userId "u1" equals an RGRoleItem whose userId is
     * "u1". Any other argument falls back to identity through Object.equals.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RGRoleItem) {
            RGRoleItem other = (RGRoleItem) obj;
            return getUserId().equals(other.getUserId());
        } else if (obj instanceof RoleBean) {
            RoleBean other = (RoleBean) obj;
            return getUserId().equals(other.getUserId());

        } else
            return super.equals(obj);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes six values in a fixed order, which the Parcel constructor reads back in the same
     * order. The checked flag travels as one byte, 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.avatar);
        dest.writeString(this.mainJobName);
        dest.writeString(this.currentCategoryId);
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
    }

    public RoleBean() {
    }

    /**
     * Any non-zero byte restores isChecked as true.
     */
    public RoleBean(Parcel parcel) {

        this.userId = parcel.readString();
        this.userName = parcel.readString();
        this.avatar = parcel.readString();
        this.mainJobName = parcel.readString();
        this.currentCategoryId = parcel.readString();
        this.isChecked = parcel.readByte() != 0;
    }

    public static final Creator<RoleBean> CREATOR = new Creator<RoleBean>() {
        @Override
        public RoleBean createFromParcel(Parcel source) {
            return new RoleBean(source);
        }

        @Override
        public RoleBean[] newArray(int size) {
            return new RoleBean[size];
        }
    };
}
