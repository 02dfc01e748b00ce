/*
 * List item of the ungrouped kind that adds one roles string to the base fields. Its parcel form
 * is the base fields followed by roles, mirrored in the Parcel constructor.
 */
package com.altano.appresource.entity;

import android.os.Parcel;

public class RGUnGroupItem extends RGBaseItem {

    private String roles;

    @Override
    public int type() {
        return UNGROUP_TYPE;
    }

    public RGUnGroupItem() {
    }

    public RGUnGroupItem(Parcel in) {
        super(in);
        // Read after the base fields because writeToParcel writes roles after calling super.
        roles = in.readString();
    }

    public static final Creator<RGUnGroupItem> CREATOR = new Creator<RGUnGroupItem>() {
        @Override
        public RGUnGroupItem createFromParcel(Parcel in) {
            return new RGUnGroupItem(in);
        }

        @Override
        public RGUnGroupItem[] newArray(int size) {
            return new RGUnGroupItem[size];
        }
    };


    public String getRoles() {
        return roles;
    }

    public void setRoles(String roles) {
        this.roles = roles;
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
}
