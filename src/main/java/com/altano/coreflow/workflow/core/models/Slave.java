/*
 * Model for one slave entry on a node, covering a slave table, a sub-form or a sub-app. It carries
 * display and access flags, optional sort settings and its rows as SlaveItem objects. Fastjson
 * maps the snake_case JSON keys onto these fields through @JSONField names. The Parcel constructor
 * fills the list fields in place, so it depends on the field initializers having created those
 * lists first.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.entity.SlaveShowField;

import java.util.ArrayList;
import java.util.List;

public class Slave implements Parcelable {
    public String slaveType;//从表，子表单，子应用；若是从表，其它是空

    /**
     * Filled from the JSON key "slave_id". SlavePermission uses the same key for its slaveId.
     */
    @JSONField(name = "slave_id")
    public String slaveId;

    @JSONField(name = "slave_name")
    public String slaveName;

    @JSONField(name = "slave_key_column")
    public String slave_key;

    public boolean required;

    public boolean display;//字段控制：是否显示列表
    /**
     * 从表黑名单用 access_view
     * 用来判断从表是否显示详情
     */
    @JSONField(name = "access_view")
    public boolean needDiaplay;

    /**
     * 从表黑名单用 access_add
     * 用来判断从表是否显示增加
     */
    @JSONField(name = "access_add")
    public boolean isAdd = false;

    public String childType = "", childAppId = "", childIcon = "";//子表单，子应用

    public ArrayList<String> wf_tables = new ArrayList<>();//关联表单

    /**
     * Plain string list. associateShowFieldList below holds typed SlaveShowField entries instead.
     */
    public List<String> showFields = new ArrayList<>();

    public List<SlaveShowField> associateShowFieldList = new ArrayList<>();

    public String color = "";//关联表单，图标背景色

    @JSONField(name = "list")
    public List<SlaveItem> slaveItems;

    public SortField getSortField() {
        return sortField;
    }

    public void setSortField(SortField sortField) {
        this.sortField = sortField;
    }

    /**
     * Private and reached only through the accessors above. In the parcel it sits between color
     * and slaveItems.
     */
    private SortField sortField;

    public Slave() {
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slaveType);
        dest.writeString(this.slaveId);
        dest.writeString(this.slaveName);
        dest.writeString(this.slave_key);
        dest.writeByte(this.required ? (byte) 1 : (byte) 0);
        dest.writeByte(this.display ? (byte) 1 : (byte) 0);
        dest.writeByte(this.needDiaplay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAdd ? (byte) 1 : (byte) 0);
        dest.writeString(this.childType);
        dest.writeString(this.childAppId);
        dest.writeString(this.childIcon);
        dest.writeStringList(this.wf_tables);
        dest.writeStringList(this.showFields);
        dest.writeTypedList(this.associateShowFieldList);
        dest.writeString(this.color);
        dest.writeParcelable(this.sortField, flags);
        dest.writeTypedList(this.slaveItems);
    }

    protected Slave(Parcel in) {
        this.slaveType = in.readString();
        this.slaveId = in.readString();
        this.slaveName = in.readString();
        this.slave_key = in.readString();
        this.required = in.readByte() != 0;
        this.display = in.readByte() != 0;
        this.needDiaplay = in.readByte() != 0;
        this.isAdd = in.readByte() != 0;
        this.childType = in.readString();
        this.childAppId = in.readString();
        this.childIcon = in.readString();
        // readStringList appends into the list this field already holds. Without the initializer
        // the call would throw a NullPointerException.
        in.readStringList(this.wf_tables);
        in.readStringList(this.showFields);
        // readTypedList also fills the existing list in place, rebuilding each element through
        // SlaveShowField.CREATOR.
        in.readTypedList(this.associateShowFieldList, SlaveShowField.CREATOR);
        this.color = in.readString();
        this.sortField = in.readParcelable(com.altano.coreflow.workflow.core.models.SortField.class.getClassLoader());
        // Unlike the lists above, this one is created fresh, and it is null if a null list was
        // written.
        this.slaveItems = in.createTypedArrayList(SlaveItem.CREATOR);
    }

    public static final Parcelable.Creator<Slave> CREATOR = new Parcelable.Creator<Slave>() {
        @Override
        public Slave createFromParcel(Parcel source) {
            return new Slave(source);
        }

        @Override
        public Slave[] newArray(int size) {
            return new Slave[size];
        }
    };
}
