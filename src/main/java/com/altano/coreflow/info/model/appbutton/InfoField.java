/*
 * Holds a field's id, the table it belongs to and its display text. All three travel through a
 * Parcel as strings, so the field can be handed between screens with the button's other settings.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A field a business button copies from or into.
 */
public class InfoField implements Parcelable {
    private String id;
    private String table;
    private String text;

    public InfoField() {
    }

    /**
     * Reads id, table, text in that order, matching writeToParcel. Both sides must change
     * together, or values land in the wrong members.
     */
    protected InfoField(Parcel in) {
        id = in.readString();
        table = in.readString();
        text = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(table);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoField> CREATOR = new Creator<InfoField>() {
        @Override
        public InfoField createFromParcel(Parcel in) {
            return new InfoField(in);
        }

        @Override
        public InfoField[] newArray(int size) {
            return new InfoField[size];
        }
    };
}
