/*
 * Names a table and a field as two strings, and copies itself through a Parcel in that order.
 */
package com.altano.coreflow.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SlaveShowField implements Parcelable {
    private String table;
    private String field;

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public SlaveShowField() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads table then field, so the two writes must not be swapped.
        dest.writeString(this.table);
        dest.writeString(this.field);
    }

    /**
     * Used by CREATOR and by typed-list reads in other models to rebuild an instance.
     */
    protected SlaveShowField(Parcel in) {
        this.table = in.readString();
        this.field = in.readString();
    }

    public static final Creator<SlaveShowField> CREATOR = new Creator<SlaveShowField>() {
        @Override
        public SlaveShowField createFromParcel(Parcel source) {
            return new SlaveShowField(source);
        }

        @Override
        public SlaveShowField[] newArray(int size) {
            return new SlaveShowField[size];
        }
    };
}
