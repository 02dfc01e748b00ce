/*
 * List item of the child kind, linked to its parent group through groupItem and tagged with a
 * category id.
 */
package com.altano.appresource.entity;

import android.os.Parcel;

public class RGChildItem extends RGBaseItem {

    private RGGroupItem groupItem;
    private String categoryId;

    public RGChildItem() {
    }

    @Override
    public int type() {
        return CHILD_TYPE;
    }

    /**
     * Reads only the base fields, matching writeToParcel.
     */
    public RGChildItem(Parcel in) {
        super(in);
    }


    public static final Creator<RGChildItem> CREATOR = new Creator<RGChildItem>() {
        @Override
        public RGChildItem createFromParcel(Parcel in) {
            return new RGChildItem(in);
        }

        @Override
        public RGChildItem[] newArray(int size) {
            return new RGChildItem[size];
        }
    };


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
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes exactly the base fields the Parcel constructor reads back; groupItem and
        // categoryId are not in the parcel, so a rebuilt child has both null.
        super.writeToParcel(parcel, i);


    }
}
