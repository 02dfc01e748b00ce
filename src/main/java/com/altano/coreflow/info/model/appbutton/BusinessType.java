/*
 * Holds a pair of strings, type and equipment, and flattens them into an Android Parcel and back;
 * InfoAppButtonBean embeds it as its business_type.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessType implements Parcelable {

    public static final Creator<BusinessType> CREATOR = new Creator<BusinessType>() {
        @Override
        public BusinessType createFromParcel(Parcel in) {
            return new BusinessType(in);
        }

        @Override
        public BusinessType[] newArray(int size) {
            return new BusinessType[size];
        }
    };
    private String type;
    private String equipment;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel data is positional and carries no field names, so type must be written before
     * equipment to match the Parcel constructor; null strings come back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.equipment);
    }

    public BusinessType() {
    }

    /**
     * Reads the two strings in the same order writeToParcel wrote them; the CREATOR above calls
     * this when a BusinessType is rebuilt.
     */
    protected BusinessType(Parcel in) {
        this.type = in.readString();
        this.equipment = in.readString();
    }

}
