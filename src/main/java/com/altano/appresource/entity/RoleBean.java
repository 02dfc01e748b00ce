/*
 * One user entry with a name, avatar, main job name, current category id and a checked flag,
 * passed between components as a Parcelable. RGBaseItem keeps these entries in its black list.
 * Equality follows the user id, so a RoleBean and an RGRoleItem for the same user compare equal
 * from either side.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class RoleBean implements Parcelable {
    private String userId;
    private String userName;
    private String avatar;
    private String mainJobName;
    private String currentCategoryId;
    private boolean isChecked;


    public RoleBean() {
    }

    /**
     * Reads the five strings and the flag byte in the order writeToParcel writes them.
     */
    public RoleBean(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        avatar = in.readString();
        mainJobName = in.readString();
        currentCategoryId = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<RoleBean> CREATOR = new Creator<RoleBean>() {
        @Override
        public RoleBean createFromParcel(Parcel in) {
            return new RoleBean(in);
        }

        @Override
        public RoleBean[] newArray(int size) {
            return new RoleBean[size];
        }
    };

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // An RGRoleItem with the same user id counts as equal, mirroring RGRoleItem.equals; this
        // side's user id must be non-null, and any object of another type falls back to identity
        // comparison.
        if (obj instanceof RGRoleItem) {
            return getUserId().equals(((RGRoleItem) obj).getUserId());
        } else if (obj instanceof RoleBean) {
            return getUserId().equals(((RoleBean) obj).getUserId());
        } else return super.equals(obj);

    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(userId);
        parcel.writeString(userName);
        parcel.writeString(avatar);
        parcel.writeString(mainJobName);
        parcel.writeString(currentCategoryId);
        // The flag goes out as one byte and is read back as true for any non-zero value.
        parcel.writeByte((byte) (isChecked ? 1 : 0));
    }
}
