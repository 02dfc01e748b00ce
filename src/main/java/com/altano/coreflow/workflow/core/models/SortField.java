/*
 * Sort setting for a slave list: the direction plus the table, field id and title of the sort
 * column. Fastjson maps the JSON keys sort, table, field and title onto the private fields. All
 * four are parceled as strings in declaration order.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SortField implements Parcelable {
    @JSONField(name = "sort")
    private String sortBy;
    /**
     * Direction codes in upper case. sortBy is a plain String, so nothing limits it to these two
     * values.
     */
    public static final String SORT_BY_ASC = "ASC";
    public static final String SORT_BY_DESC = "DESC";

    @JSONField(name = "table")
    private String fieldTableId;

    @JSONField(name = "field")
    private String fieldId;

    @JSONField(name = "title")
    private String fieldTitle;

    public SortField() {
    }

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public String getFieldTableId() {
        return fieldTableId;
    }

    public void setFieldTableId(String fieldTableId) {
        this.fieldTableId = fieldTableId;
    }

    public String getFieldId() {
        return fieldId;
    }

    public void setFieldId(String fieldId) {
        this.fieldId = fieldId;
    }

    public String getFieldTitle() {
        return fieldTitle;
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the four strings back in this same order.
        dest.writeString(this.sortBy);
        dest.writeString(this.fieldTableId);
        dest.writeString(this.fieldId);
        dest.writeString(this.fieldTitle);
    }

    protected SortField(Parcel in) {
        this.sortBy = in.readString();
        this.fieldTableId = in.readString();
        this.fieldId = in.readString();
        this.fieldTitle = in.readString();
    }

    public static final Creator<SortField> CREATOR = new Creator<SortField>() {
        @Override
        public SortField createFromParcel(Parcel source) {
            return new SortField(source);
        }

        @Override
        public SortField[] newArray(int size) {
            return new SortField[size];
        }
    };
}
