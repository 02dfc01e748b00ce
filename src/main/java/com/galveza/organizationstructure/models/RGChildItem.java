/*
 * Child row of a group, with a category id and a link back to its RGGroupItem; type() reports
 * CHILD_TYPE.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;

public class RGChildItem extends RGBaseItem {

	private String categoryId;
	private RGGroupItem groupItem;

	public RGChildItem() {
	}

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public RGGroupItem getGroupItem() {
		return groupItem;
	}

	public void setGroupItem(RGGroupItem groupItem) {
		this.groupItem = groupItem;
	}


	@Override
	public int type() {
		return RGBaseItem.CHILD_TYPE;
	}


	public static final Creator<RGChildItem> CREATOR = new Creator<RGChildItem>() {
		@Override
		public RGChildItem createFromParcel(Parcel source) {
			return new RGChildItem(source);
		}

		@Override
		public RGChildItem[] newArray(int size) {
			return new RGChildItem[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Only the base fields are written, so categoryId and groupItem come back null from a Parcel.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);

	}

	protected RGChildItem(Parcel in) {
		super(in);
	}
}
