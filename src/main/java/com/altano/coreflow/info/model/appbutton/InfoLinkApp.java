/*
 * Holds a linked app's id, type and display text, and passes them between screens through a Parcel
 * as three strings written and read in one fixed order.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The app a business button opens: its id, its type (information or workflow) and its name.
 */
public class InfoLinkApp implements Parcelable {
    private String id;
    /**
     * Kept as a free string; nothing here limits it to particular values.
     */
    private String type;
    private String text;

    public InfoLinkApp() {
    }

    /**
     * Reads id, type, text in the order writeToParcel writes them. Reordering one side only would
     * shift the values into the wrong members.
     */
    protected InfoLinkApp(Parcel in) {
        id = in.readString();
        type = in.readString();
        text = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
        dest.writeString(type);
        dest.writeString(text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoLinkApp> CREATOR = new Creator<InfoLinkApp>() {
        @Override
        public InfoLinkApp createFromParcel(Parcel in) {
            return new InfoLinkApp(in);
        }

        @Override
        public InfoLinkApp[] newArray(int size) {
            return new InfoLinkApp[size];
        }
    };
}
