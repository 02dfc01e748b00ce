/*
 * Pairs a source field with a target field under a group id, together with an int disabled value
 * and a string value type plus value. The two InfoField members are nested Parcelables, and the
 * group is flattened into a Parcel in declaration order: id, source, target, disabled, value type,
 * value. InfoAppButtonBean holds a list of these as its fieldGroup, and Parcel relies on this
 * class's CREATOR when that list is read back.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

public class InfoFieldGroup implements Parcelable {

    public static final Creator<InfoFieldGroup> CREATOR = new Creator<InfoFieldGroup>() {
        @Override
        public InfoFieldGroup createFromParcel(Parcel in) {
            return new InfoFieldGroup(in);
        }

        @Override
        public InfoFieldGroup[] newArray(int size) {
            return new InfoFieldGroup[size];
        }
    };
    /**
     * 字段组id
     */
    private String id;
    /**
     * 源字段
     */
    private InfoField sourceField;
    /**
     * 目标字段
     */
    private InfoField targetField;
    /**
     * Kept as an int rather than a boolean and carried with writeInt and readInt, so whatever
     * number the sender set arrives unchanged instead of being collapsed to 0 or 1.
     */
    private int disabled;

    /**
     * 赋值方式
     */
    private String sourceValType;
    /**
     * 赋值内容
     */
    private String sourceVal;

    public InfoFieldGroup() {
    }

    /**
     * Reads in the same order writeToParcel writes; either InfoField comes back null when null was
     * written.
     */
    protected InfoFieldGroup(Parcel in) {
        this.id = in.readString();
        this.sourceField = in.readParcelable(InfoField.class.getClassLoader());
        this.targetField = in.readParcelable(InfoField.class.getClassLoader());
        this.disabled = in.readInt();
        this.sourceValType = in.readString();
        this.sourceVal = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public InfoField getSourceField() {
        return sourceField;
    }

    public void setSourceField(InfoField sourceField) {
        this.sourceField = sourceField;
    }

    public InfoField getTargetField() {
        return targetField;
    }

    public void setTargetField(InfoField targetField) {
        this.targetField = targetField;
    }

    public int getDisabled() {
        return disabled;
    }

    public void setDisabled(int disabled) {
        this.disabled = disabled;
    }

    public String getSourceValType() {
        return sourceValType;
    }

    public void setSourceValType(String sourceValType) {
        this.sourceValType = sourceValType;
    }

    public String getSourceVal() {
        return sourceVal;
    }

    public void setSourceVal(String sourceVal) {
        this.sourceVal = sourceVal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeParcelable(this.sourceField, flags);
        dest.writeParcelable(this.targetField, flags);
        dest.writeInt(this.disabled);
        dest.writeString(this.sourceValType);
        dest.writeString(this.sourceVal);
    }
}
