/*
 * Group row that owns a list of RGChildItem children, plus a category id and a roles string.
 * type() reports GROUP_TYPE, and roles is the only field it adds to the Parcel after the base
 * fields.
 */
package com.galveza.organizationstructure.models;

import android.os.Parcel;

import java.util.ArrayList;

public class RGGroupItem extends RGBaseItem  {

	private String categoryId;
	private String roles;
	/**
	 * Children are not parcelled, so an item rebuilt from a Parcel gets this fresh empty list, and
	 * its categoryId comes back null.
	 */
	private ArrayList<RGChildItem> children = new ArrayList<>();

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public String getRoles() {
		return roles;
	}

	public void setRoles(String roles) {
		this.roles = roles;
	}

	@Override
	public int type() {
		return RGBaseItem.GROUP_TYPE;
	}

	public ArrayList<RGChildItem> getChildren() {
		return children;
	}

	public void setChildren(ArrayList<RGChildItem> children) {
		this.children = children;
	}

	/**
	 * Appends to whichever list is current, including one handed in through setChildren.
	 */
	public void addChild(RGChildItem child){
		children.add(child);
	}



	public static final Creator<RGGroupItem> CREATOR = new Creator<RGGroupItem>() {
		@Override
		public RGGroupItem createFromParcel(Parcel source) {
			return new RGGroupItem(source);
		}

		@Override
		public RGGroupItem[] newArray(int size) {
			return new RGGroupItem[size];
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

	public RGGroupItem() {
	}

	protected RGGroupItem(Parcel in) {
		super(in);
		this.roles = in.readString();
	}
}
