/*
 * Public fields with setters and getters, and Parcelable so a label can be put into an Intent or
 * Bundle. A parcel round trip turns type into text: an Integer 2 comes back as the String "2".
 */
package com.altano.coreflow.workflow.models;

/**
 * A label (tab) of a list: its id, name and the filter condition it stands for; passed back to
 * the list when the custom filter saves one.
 */
public class FlowLabel implements android.os.Parcelable {
    public String app_id;
    public String id;
    public String name;
    public String condition;
    /**
     * Declared as Object so it can hold whatever the setter is given; only its text survives
     * parcelling.
     */
    public Object type;

    public String getApp_id() {
        return app_id;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }


    public FlowLabel() {
    }

    /**
     * Reads in writeToParcel's order: app_id, id, name, condition, type.
     */
    protected FlowLabel(android.os.Parcel in) {
        app_id = in.readString();
        id = in.readString();
        name = in.readString();
        condition = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(app_id);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(condition);
        // The null check keeps null as null; String.valueOf alone would write the text "null",
        // which would read back as a non-null type.
        dest.writeString(type == null ? null : String.valueOf(type));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FlowLabel> CREATOR = new Creator<FlowLabel>() {
        @Override
        public FlowLabel createFromParcel(android.os.Parcel in) {
            return new FlowLabel(in);
        }

        @Override
        public FlowLabel[] newArray(int size) {
            return new FlowLabel[size];
        }
    };
}
