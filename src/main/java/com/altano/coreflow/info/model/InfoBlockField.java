/*
 * Holds one field of a form block, its type and its field id, and flattens both into a Parcel as
 * two strings.
 */
package com.altano.coreflow.info.model;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoBlockField implements Parcelable {
    private String type;
    private String field;
    public String getField() {
        return field;
    }

    public String getType() {
        return type;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setType(String type) {
        this.type = type;
    }

    public InfoBlockField() {
    }

    /**
     * Reads type, then field, the order writeToParcel writes them. Swapping either side alone
     * would swap the two values on the receiving screen.
     */
    protected InfoBlockField(Parcel in) {
        type = in.readString();
        field = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(field);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoBlockField> CREATOR = new Creator<InfoBlockField>() {
        @Override
        public InfoBlockField createFromParcel(Parcel in) {
            return new InfoBlockField(in);
        }

        @Override
        public InfoBlockField[] newArray(int size) {
            return new InfoBlockField[size];
        }
    };
}
