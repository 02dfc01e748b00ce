/*
 * Row that belongs to no group and carries a roles string. type() reports UNGROUP_TYPE, and roles
 * is written after the base fields and read back last in the same order.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;

public class RGUnGroupItem extends RGBaseItem   {

	private String roles;

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	@Override
	public int type() {
		return RGBaseItem.UNGROUP_TYPE;
	}

	public RGUnGroupItem() {
	}


	public static final Creator<RGUnGroupItem> CREATOR = new Creator<RGUnGroupItem>() {
		@Override
		public RGUnGroupItem createFromParcel(Parcel source) {
			return new RGUnGroupItem(source);
		}

		@Override
		public RGUnGroupItem[] newArray(int size) {
			return new RGUnGroupItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(this.roles);
	}

	protected RGUnGroupItem(Parcel in) {
		super(in);
		this.roles = in.readString();
	}
}
