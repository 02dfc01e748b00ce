/*
 * Parcelable model for one stored field value. It holds metadata strings, the value itself and
 * four access settings. Every string field starts as "", but a Value rebuilt from a Parcel holds
 * whatever was written, so a null set through a setter comes back as null. The accessors are plain
 * get and set methods with no checks.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Value implements Parcelable {
    /**
     * These "" initializers apply to objects built with the no-argument constructor. The Parcel
     * constructor overwrites them with the values it reads.
     */
    public String id = "";
    public String owner = "";
    public String modifier = "";
    public String last_modified = "";
    public String modified_method = "";
    public String value = "";

    public Value() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getModified_method() {
        return modified_method;
    }

    public void setModified_method(String modified_method) {
        this.modified_method = modified_method;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * The access flags and access_button are declared further down, after the accessors. Java
     * allows this because field order does not affect the methods.
     */
    public boolean isAccess_changeable() {
        return access_changeable;
    }

    public void setAccess_changeable(boolean access_changeable) {
        this.access_changeable = access_changeable;
    }

    public boolean isAccess_readable() {
        return access_readable;
    }

    public void setAccess_readable(boolean access_readable) {
        this.access_readable = access_readable;
    }

    public boolean isAccess_deleteable() {
        return access_deleteable;
    }

    public void setAccess_deleteable(boolean access_deleteable) {
        this.access_deleteable = access_deleteable;
    }

    public String getAccess_button() {
        return access_button;
    }

    public void setAccess_button(String access_button) {
        this.access_button = access_button;
    }

    /**
     * All three flags default to false until JSON or a setter changes them.
     */
    public boolean access_changeable;
    public boolean access_readable;
    public boolean access_deleteable;
    /**
     * Defaults to "" like the other strings, and is the last value in the parcel layout.
     */
    public String access_button = "";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.owner);
        dest.writeString(this.modifier);
        dest.writeString(this.last_modified);
        dest.writeString(this.modified_method);
        dest.writeString(this.value);
        dest.writeByte(this.access_changeable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_readable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_deleteable ? (byte) 1 : (byte) 0);
        dest.writeString(this.access_button);
    }

    protected Value(Parcel in) {
        this.id = in.readString();
        this.owner = in.readString();
        this.modifier = in.readString();
        this.last_modified = in.readString();
        this.modified_method = in.readString();
        this.value = in.readString();
        // Any nonzero byte turns back into true.
        this.access_changeable = in.readByte() != 0;
        this.access_readable = in.readByte() != 0;
        this.access_deleteable = in.readByte() != 0;
        this.access_button = in.readString();
    }

    public static final Parcelable.Creator<Value> CREATOR = new Parcelable.Creator<Value>() {
        @Override
        public Value createFromParcel(Parcel source) {
            return new Value(source);
        }

        @Override
        public Value[] newArray(int size) {
            return new Value[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
