/*
 * Option's identity is its value alone, so lists and hash sets of options treat two entries with
 * one value as the same choice whatever their titles or checked flags; Option also crosses Android
 * parcels, while NextNodeTemp is only Serializable.
 */
package com.altano.coreflow.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Small value classes shared by the form fields: a choice (Option: shown title, stored value)
 * and the name/value pairs sent to the server when it resolves next-node handlers.
 */
public class FlowCustomClass {

    public static class Option implements Serializable, Parcelable {
        public String title;
        public String value;
        public boolean isChecked;

        public Option() {
        }

        public Option(String title, String value) {
            this.title = title;
            this.value = value;
        }

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }

        /**
         * Example: new Option("Red", "1") equals new Option("Rot", "1"), and two options with null
         * values are equal; a null or non-Option argument gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if (!(obj instanceof Option)) {
                return false;
            }
            Option other = (Option) obj;
            return value == null ? other.value == null : value.equals(other.value);
        }

        /**
         * Hashes only value, 0 for null, so equal options share a hash code as HashMap and HashSet
         * need.
         */
        @Override
        public int hashCode() {
            return value == null ? 0 : value.hashCode();
        }

        /**
         * Reads in the order writeToParcel writes: title, value, then one byte that is nonzero for
         * checked; the two must change together.
         */
        protected Option(Parcel in) {
            title = in.readString();
            value = in.readString();
            isChecked = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(value);
            dest.writeByte((byte) (isChecked ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Option> CREATOR = new Creator<Option>() {
            @Override
            public Option createFromParcel(Parcel in) {
                return new Option(in);
            }

            @Override
            public Option[] newArray(int size) {
                return new Option[size];
            }
        };
    }

    public static class NextNodeTemp implements Serializable {
        public String name;
        public String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
