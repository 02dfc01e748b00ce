/*
 * Row for one user, identified by user id, with an avatar, a name and its own group id. type()
 * reports GROUP_TYPE, the same value as RGGroupItem. The four strings are written after the base
 * fields and read back in that order.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RGRoleItem extends RGBaseItem implements Parcelable {

	public RGRoleItem() {
	}

	private String userId;
	private String avatar;
	private String userName;
	/**
	 * The overridden getGroupId and setGroupId use this field instead of the base one, so
	 * RGBaseItem.equals compares this value. setGroupId leaves the base groupId, which the base
	 * part of the Parcel carries, untouched.
	 */
	private String groupId;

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

	/**
	 * Matches any RGRoleItem or RoleBean with the same user id, so userId must be non-null
	 * whenever the item is compared with either type. Any other object is equal only to this same
	 * instance.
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
			return this == obj;

	}


	@Override
	public int type() {
		return RGBaseItem.GROUP_TYPE;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

		dest.writeString(this.userId);
		dest.writeString(this.avatar);
		dest.writeString(this.userName);
		dest.writeString(this.groupId);

	}

	protected RGRoleItem(Parcel in) {
		super(in);

		this.userId = in.readString();
		this.avatar = in.readString();
		this.userName = in.readString();
		this.groupId = in.readString();
	}

	public static final Parcelable.Creator<RGRoleItem> CREATOR = new Parcelable.Creator<RGRoleItem>() {
		@Override
		public RGRoleItem createFromParcel(Parcel source) {
			return new RGRoleItem(source);
		}

		@Override
		public RGRoleItem[] newArray(int size) {
			return new RGRoleItem[size];
		}
	};
}
