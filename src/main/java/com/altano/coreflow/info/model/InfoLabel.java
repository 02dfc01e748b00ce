/*
 * Holds a label's values as public members with getters and setters, and carries them through a
 * Parcel as five strings in a fixed order.
 */
package com.altano.coreflow.info.model;

/**
 * A label (tab) of a list: its id, name and the filter condition it stands for; passed back to
 * the list when the custom filter saves one.
 */
public class InfoLabel implements android.os.Parcelable {
    public String app_id;
    public String id;
    public String name;
    public String condition;
    /**
     * Typed Object, yet the parcel keeps only its text: after a round trip a number such as 2
     * comes back as the String "2".
     */
    public Object type;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }


    public InfoLabel() {
    }

    /**
     * Must read in writeToParcel's order: app_id, id, name, condition, type.
     */
    protected InfoLabel(android.os.Parcel in) {
        app_id = in.readString();
        id = in.readString();
        name = in.readString();
        condition = in.readString();
        // Whatever class type had before, it is a String or null after this read.
        type = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(app_id);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(condition);
        // String.valueOf turns any non-null value into text. A null value stays null instead of
        // becoming the text "null".
        dest.writeString(type == null ? null : String.valueOf(type));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoLabel> CREATOR = new Creator<InfoLabel>() {
        @Override
        public InfoLabel createFromParcel(android.os.Parcel in) {
            return new InfoLabel(in);
        }

        @Override
        public InfoLabel[] newArray(int size) {
            return new InfoLabel[size];
        }
    };
}
