/*
 * Describes a subflow node. fastjson fills the annotated fields from JSON keys such as
 * "sub_app_id" and "table_id". The node carries its show-field list and a list of subflow items,
 * plus an expanded flag that has no JSON key. Parcelable support lets it travel in bundles,
 * writing and reading eight values in one fixed order.
 */
package com.altano.coreflow.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.models.SubflowNodeItemModel;

import java.util.ArrayList;
import java.util.List;

public class SubFlowNode implements Parcelable {
    /**
     * The JSON key names differ from the field names, so renaming a field is harmless, but
     * changing an annotation breaks parsing.
     */
    @JSONField(name = "sub_app_id")
    private String appId;
    @JSONField(name = "sub_app_name")
    private String appName;
    @JSONField(name = "table_id")
    private String tableId;

    @JSONField(name = "fields")
    private List<SlaveShowField> showFields = new ArrayList<>();

    /**
     * These two fields carry no JSONField name and are left to fastjson's default property naming.
     */
    private List<SubflowNodeItemModel> subflowList;
    private boolean isExpand;

    @JSONField(name = "ent_id")
    private String entId;

    @JSONField(name = "module")
    private String appType;


    public SubFlowNode() {
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public List<SlaveShowField> getShowFields() {
        return showFields;
    }

    public void setShowFields(List<SlaveShowField> showFields) {
        this.showFields = showFields;
    }

    public List<SubflowNodeItemModel> getSubflowList() {
        return subflowList;
    }

    public void setSubflowList(List<SubflowNodeItemModel> subflowList) {
        this.subflowList = subflowList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (appId, appName, appType, tableId, showFields, subflowList, isExpand,
        // entId) differs from the field order, and the Parcel constructor must read in exactly
        // this order.
        dest.writeString(this.appId);
        dest.writeString(this.appName);
        dest.writeString(this.appType);
        dest.writeString(this.tableId);
        // writeTypedList asks each element to write itself, and a null list is written as a marker
        // that createTypedArrayList reads back as null.
        dest.writeTypedList(this.showFields);
        dest.writeTypedList(this.subflowList);
        // The boolean is stored as an int, 1 for true and 0 for false.
        dest.writeInt(this.isExpand ? 1 : 0);
        dest.writeString(this.entId);
    }

    protected SubFlowNode(Parcel in) {
        this.appId = in.readString();
        this.appName = in.readString();
        this.appType = in.readString();
        this.tableId = in.readString();
        // Each element type's CREATOR rebuilds its items. The CREATOR must match the type written
        // at the same position.
        this.showFields = in.createTypedArrayList(SlaveShowField.CREATOR);
        this.subflowList = in.createTypedArrayList(SubflowNodeItemModel.CREATOR);
        // Only the value 1 reads back as true, so any other int gives false.
        this.isExpand = in.readInt() == 1;
        this.entId = in.readString();
    }

    public static final Creator<SubFlowNode> CREATOR = new Creator<SubFlowNode>() {
        @Override
        public SubFlowNode createFromParcel(Parcel source) {
            return new SubFlowNode(source);
        }

        @Override
        public SubFlowNode[] newArray(int size) {
            return new SubFlowNode[size];
        }
    };
}
