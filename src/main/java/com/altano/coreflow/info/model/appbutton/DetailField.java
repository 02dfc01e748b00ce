/*
 * Describes one field mapping as seven strings: a symbol, then a field, table and type for a
 * current side, then the same three for a source side. Apart from plain getters and setters, the
 * only logic is the Parcel round trip, which writes and reads the seven strings in declaration
 * order. InfoAppButtonBean keeps a list of these as its field member, and Parcel uses this class's
 * CREATOR to rebuild each element when that list is read back.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailField implements Parcelable {
    /**
     * Parcel looks this object up by the name CREATOR when rebuilding a DetailField, for example
     * during the readList call in InfoAppButtonBean, so it must stay public, static and named
     * CREATOR.
     */
    public static final Creator<DetailField> CREATOR = new Creator<DetailField>() {
        @Override
        public DetailField createFromParcel(Parcel in) {
            return new DetailField(in);
        }

        @Override
        public DetailField[] newArray(int size) {
            return new DetailField[size];
        }
    };
    private String symbol;
    private String current_field;
    private String current_table;
    private String current_type;
    private String source_field;
    private String source_table;
    private String source_type;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrent_field() {
        return current_field;
    }

    public void setCurrent_field(String current_field) {
        this.current_field = current_field;
    }

    public String getCurrent_table() {
        return current_table;
    }

    public void setCurrent_table(String current_table) {
        this.current_table = current_table;
    }

    public String getCurrent_type() {
        return current_type;
    }

    public void setCurrent_type(String current_type) {
        this.current_type = current_type;
    }

    public String getSource_field() {
        return source_field;
    }

    public void setSource_field(String source_field) {
        this.source_field = source_field;
    }

    public String getSource_table() {
        return source_table;
    }

    public void setSource_table(String source_table) {
        this.source_table = source_table;
    }

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes symbol, then the three current_ values, then the three source_ values. The Parcel
     * constructor must read in exactly this order, or every later value shifts into the wrong
     * field. Null strings are kept as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeString(this.current_field);
        dest.writeString(this.current_table);
        dest.writeString(this.current_type);
        dest.writeString(this.source_field);
        dest.writeString(this.source_table);
        dest.writeString(this.source_type);
    }

    public DetailField() {
    }

    protected DetailField(Parcel in) {
        this.symbol = in.readString();
        this.current_field = in.readString();
        this.current_table = in.readString();
        this.current_type = in.readString();
        this.source_field = in.readString();
        this.source_table = in.readString();
        this.source_type = in.readString();
    }

}
