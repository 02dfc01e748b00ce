/*
 * Base model for the rows of a grouped list, holding a title, group id, checked and expanded
 * flags, an id and a list of RoleBean entries, all of which can be written to an Android Parcel.
 * Each subclass reports its row kind through type() as one of the three constants. When parcelled,
 * a subclass appends its own fields after the base fields and reads them back in the same order
 * through its protected Parcel constructor.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Objects;

public abstract class RGBaseItem implements Parcelable {

	/**
	 * The shown subclasses return GROUP_TYPE, CHILD_TYPE or UNGROUP_TYPE.
	 */
	public abstract int type();


	/**
	 * Starts empty, and the getter hands out this same list, so changes made through it change the
	 * item.
	 */
	private ArrayList<RoleBean> blackList = new ArrayList<>();


	public static final int GROUP_TYPE = 0;

	public static final int CHILD_TYPE = 1;

	public static final int UNGROUP_TYPE = 2;

	private String title;
	private String groupId;
	private boolean isChecked;
	private boolean isExpand;

	public int id;




	public RGBaseItem() {
	}


	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public boolean isExpand() {
		return isExpand;
	}

	public void setExpand(boolean expand) {
		isExpand = expand;
	}

	public ArrayList<RoleBean> getBlackList() {
		return blackList;
	}

	public void setBlackList(ArrayList<RoleBean> blackList) {
		this.blackList = blackList;
	}

	@Override
	public boolean equals(Object obj) {
		// An RGRoleItem argument compares by identity here; any other RGBaseItem compares by
		// groupId, null-safely, and any other argument is not equal.
		if (obj instanceof RGRoleItem) {
			return this == obj;
		} else if (!(obj instanceof RGBaseItem)) {
			return false;
		} else {
			RGBaseItem other = (RGBaseItem) obj;
			return Objects.equals(this.getGroupId(), other.getGroupId());
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order written here must match the order read in the Parcel constructor below: blackList,
	 * id, title, groupId, then the two flags as one byte each. Subclass fields follow after these.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeTypedList(this.blackList);
		dest.writeInt(this.id);
		dest.writeString(this.title);
		dest.writeString(this.groupId);
		dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
	}

	/**
	 * Each flag is restored as true for any non-zero byte.
	 */
	protected RGBaseItem(Parcel in) {
		this.blackList = new ArrayList<RoleBean>();
		in.readTypedList(this.blackList, RoleBean.CREATOR);
		this.id = in.readInt();
		this.title = in.readString();
		this.groupId = in.readString();
		this.isChecked = in.readByte() != 0;
		this.isExpand = in.readByte() != 0;
	}

}
