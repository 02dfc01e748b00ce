/*
 * Stores two id strings and carries them across an Android Parcel. writeToParcel and the Parcel
 * constructor both handle tableId first and fieldId second, so either id may be null and still
 * round-trip.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Describe: 主表字段类型唯一 tableId + fieldId 标记
 */

public class NextMainField implements Parcelable {

    private String tableId;

    private String fieldId;

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public NextMainField() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.tableId);
        parcel.writeString(this.fieldId);

    }


    /**
     * Reads in write order. Since both values are plain strings, swapping the two reads would
     * quietly exchange tableId and fieldId.
     */
    protected NextMainField(Parcel in) {
        this.tableId = in.readString();
        this.fieldId = in.readString();
    }

    public static final Parcelable.Creator<NextMainField> CREATOR = new Parcelable.Creator<NextMainField>() {
        @Override
        public NextMainField createFromParcel(Parcel source) {
            return new NextMainField(source);
        }

        @Override
        public NextMainField[] newArray(int size) {
            return new NextMainField[size];
        }
    };
}
