/*
 * Models either a colour rule or a shown value to test against such rules, and can be both
 * Java-serialized and parcelled. The four-argument constructor fills table, field, type and value
 * and leaves symbol and color null, which fits the tested-value form. The no-arg constructor and
 * setters serve the rule form. writeToParcel and the protected constructor move all six strings in
 * one order.
 */
package com.altano.coreflow.workflow.core.models.colorvalue;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A colour rule of a form (table, field, operator such as "大于" or "包含", value, colour), or,
 * without symbol and colour, the shown value of a field to test against those rules.
 */
public class ColorValue implements Serializable, Parcelable {
    private String table;
    private String field;
    private String type;
    private String symbol;
    private String value;
    private String color;

    public ColorValue(String table, String field, String type, String value) {
        this.table = table;
        this.field = field;
        this.type = type;
        this.value = value;
    }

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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * Returns "" in place of null so callers can compare without a null check, but the field
     * itself stays null. writeToParcel writes the raw field, so a null value is still null after a
     * parcel round trip.
     */
    public String getValue() {
        return value == null ? "" : value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
    /**
     * All six members start null here.
     */
    public ColorValue() {
    }

    protected ColorValue(Parcel in) {
        table = in.readString();
        field = in.readString();
        type = in.readString();
        symbol = in.readString();
        value = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(table);
        dest.writeString(field);
        dest.writeString(type);
        dest.writeString(symbol);
        dest.writeString(value);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances from a Parcel through the protected constructor.
     */
    public static final Creator<ColorValue> CREATOR = new Creator<ColorValue>() {
        @Override
        public ColorValue createFromParcel(Parcel in) {
            return new ColorValue(in);
        }

        @Override
        public ColorValue[] newArray(int size) {
            return new ColorValue[size];
        }
    };
}
