/*
 * Role-group entry for one user, identified by user id. It declares its own groupId field and
 * overrides the group id getter and setter to use it, so the base hashCode and any code calling
 * getGroupId() see this field. Its equals compares user ids with other RGRoleItem and RoleBean
 * objects, matching RoleBean's own equals so the result holds from either side.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

public class RGRoleItem extends RGBaseItem implements Parcelable {
    private String userId;
    private String avatar;
    private String userName;
    /**
     * Hides the base class's private groupId of the same name; the base writeToParcel still writes
     * its own field, and this one is appended after userName.
     */
    private String groupId;

    public RGRoleItem() {
    }


    /**
     * Reads the base fields first, then the four strings in the order writeToParcel appends them.
     */
    public RGRoleItem(Parcel in) {
        super(in);
        userId = in.readString();
        avatar = in.readString();
        userName = in.readString();
        groupId = in.readString();
    }

    public static final Creator<RGRoleItem> CREATOR = new Creator<RGRoleItem>() {
        @Override
        public RGRoleItem createFromParcel(Parcel in) {
            return new RGRoleItem(in);
        }

        @Override
        public RGRoleItem[] newArray(int size) {
            return new RGRoleItem[size];
        }
    };


    @Override
    public int type() {
        // Reports GROUP_TYPE, the same kind value as RGGroupItem.
        return GROUP_TYPE;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String getGroupId() {
        return groupId;
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof RGRoleItem) {
            // Needs a non-null user id on this item; a null id on the other side just gives false.
            return getUserId().equals(((RGRoleItem) obj).getUserId());
        } else if (obj instanceof RoleBean) {
            return getUserId().equals(((RoleBean) obj).getUserId());
        } else return this == obj;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(userId);
        parcel.writeString(avatar);
        parcel.writeString(userName);
        parcel.writeString(groupId);
    }
}
