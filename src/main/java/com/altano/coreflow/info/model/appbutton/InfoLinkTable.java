/*
 * Holds a table's id and display text, and passes both between screens through a Parcel as two
 * strings.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The table of the linked app a business button fills.
 */
public class InfoLinkTable implements Parcelable {
    private String id;
    private String text;

    public InfoLinkTable() {
    }

    /**
     * Reads id, then text, the order writeToParcel uses. Null values come back as null.
     */
    protected InfoLinkTable(Parcel in) {
        id = in.readString();
        text = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written and no file descriptors are carried.
        return 0;
    }

    public static final Creator<InfoLinkTable> CREATOR = new Creator<InfoLinkTable>() {
        @Override
        public InfoLinkTable createFromParcel(Parcel in) {
            return new InfoLinkTable(in);
        }

        @Override
        public InfoLinkTable[] newArray(int size) {
            return new InfoLinkTable[size];
        }
    };
}
