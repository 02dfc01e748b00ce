/*
 * Holds a min/max pair of strings for a filter rule. It can cross process or bundle boundaries as
 * a Parcelable, and clone gives an independent copy.
 */
package com.altano.coreflow.customfilter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterRuleValue implements Parcelable {
    /**
     * New instances start with empty strings rather than null, but a null set through the setters
     * survives parceling as null.
     */
    private String min = "";
    private String max = "";

    public FilterRuleValue() {
    }

    /**
     * The reads must stay in the same order as writeToParcel: min first, then max.
     */
    protected FilterRuleValue(Parcel in) {
        min = in.readString();
        max = in.readString();
    }

    public static final Creator<FilterRuleValue> CREATOR = new Creator<FilterRuleValue>() {
        @Override
        public FilterRuleValue createFromParcel(Parcel in) {
            return new FilterRuleValue(in);
        }

        @Override
        public FilterRuleValue[] newArray(int size) {
            return new FilterRuleValue[size];
        }
    };

    public String getMin() {
        return min;
    }

    public void setMin(String min) {
        this.min = min;
    }

    public String getMax() {
        return max;
    }

    public void setMax(String max) {
        this.max = max;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(min);
        dest.writeString(max);
    }

    /**
     * Builds a new instance through the setters instead of calling super.clone. Strings are
     * immutable, so sharing them keeps the two copies independent.
     */
    @Override
    public FilterRuleValue clone() {
        FilterRuleValue value = new FilterRuleValue();
        value.setMin(this.min);
        value.setMax(this.max);
        return value;
    }
}
