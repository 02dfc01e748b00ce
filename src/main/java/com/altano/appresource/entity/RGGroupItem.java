/*
 * Group header item that owns a list of RGChildItem children, a roles string and a category id.
 * Its parcel form is the base fields followed by roles; the children list and category id stay in
 * memory only.
 */
package com.altano.appresource.entity;

import android.os.Parcel;

import java.util.ArrayList;

public class RGGroupItem extends RGBaseItem {

    /**
     * Starts empty so addChild works on a new group; setChildren can replace it.
     */
    private ArrayList<RGChildItem> children = new ArrayList<>();
    private String roles;
    private String categoryId;

    public RGGroupItem() {
    }

    @Override
    public int type() {
        return GROUP_TYPE;
    }

    public RGGroupItem(Parcel in) {
        super(in);
        // roles is read after the base fields because writeToParcel appends it after calling
        // super.
        roles = in.readString();
    }

    public static final Creator<RGGroupItem> CREATOR = new Creator<RGGroupItem>() {
        @Override
        public RGGroupItem createFromParcel(Parcel in) {
            return new RGGroupItem(in);
        }

        @Override
        public RGGroupItem[] newArray(int size) {
            return new RGGroupItem[size];
        }
    };


    public ArrayList<RGChildItem> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<RGChildItem> children) {
        this.children = children;
    }

    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String id) {
        this.categoryId = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeString(roles);
    }

    /**
     * Appends to the current list, keeping insertion order and allowing duplicates; if setChildren
     * stored null, this throws NullPointerException.
     */
    public void addChild(RGChildItem item) {
        this.children.add(item);
    }
}
