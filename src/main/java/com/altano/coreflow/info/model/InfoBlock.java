/*
 * Carries a form block's field list through a Parcel so the block can pass between screens. The
 * list goes out and comes back as a typed list of InfoBlockField, each one built by that class's
 * CREATOR.
 */
package com.altano.coreflow.info.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** A block (group) of a record's form and the fields it holds; fastjson fills it, screens pass it on. */
public class InfoBlock implements Parcelable {
    private List<InfoBlockField> blockFields;
    public List<InfoBlockField> getBlockFields() {
        return blockFields;
    }

    public void setBlockFields(List<InfoBlockField> blockFields) {
        this.blockFields = blockFields;
    }

    public InfoBlock() {
    }

    /**
     * Must mirror writeToParcel, which writes one typed list, so adding a member means changing
     * both sides in the same order.
     */
    protected InfoBlock(Parcel in) {
        blockFields = in.createTypedArrayList(InfoBlockField.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker, and createTypedArrayList then gives null back.
        dest.writeTypedList(blockFields);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<InfoBlock> CREATOR = new Creator<InfoBlock>() {
        @Override
        public InfoBlock createFromParcel(Parcel in) {
            return new InfoBlock(in);
        }

        @Override
        public InfoBlock[] newArray(int size) {
            return new InfoBlock[size];
        }
    };
}
