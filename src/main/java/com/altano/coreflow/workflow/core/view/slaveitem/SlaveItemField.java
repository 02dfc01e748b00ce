/*
 * Holds one displayed value together with a color and a selected flag, and can be passed between
 * Android components as a Parcelable.
 */
package com.altano.coreflow.workflow.core.view.slaveitem;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

public class SlaveItemField implements Parcelable {

    private String value;
    private ColorValue color;
    private boolean selected;

    public SlaveItemField() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ColorValue getColor() {
        return color;
    }

    public void setColor(ColorValue color) {
        this.color = color;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as value, then selected flag, then color, and the Parcel constructor
        // reads them back in that same order, so adding or moving a field means changing both
        // methods together.
        dest.writeString(this.value);
        // The flag is written as 1 or 0, and the reader treats only 1 as true.
        dest.writeInt(this.selected ? 1 : 0);
        dest.writeParcelable(this.color, flags);
    }

    protected SlaveItemField(Parcel in) {
        this.value = in.readString();
        this.selected = in.readInt() == 1;
        // ColorValue's class loader is passed so the nested Parcelable can be rebuilt; a color
        // written as null is read back as null.
        this.color = in.readParcelable(ColorValue.class.getClassLoader());
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays from a Parcel, through the
     * protected constructor above.
     */
    public static final Creator<SlaveItemField> CREATOR = new Creator<SlaveItemField>() {
        @Override
        public SlaveItemField createFromParcel(Parcel source) {
            return new SlaveItemField(source);
        }

        @Override
        public SlaveItemField[] newArray(int size) {
            return new SlaveItemField[size];
        }
    };
}
