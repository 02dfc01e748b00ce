/*
 * Describes a table by id, title and an isSlaveTable flag, and carries them through an Android
 * Parcel. JSONField maps the JSON keys id and title onto tableId and tableName; InfoAppButtonBean
 * uses two instances, for its current and source tables.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class TableInfo implements Parcelable {
    public static final Creator<TableInfo> CREATOR = new Creator<TableInfo>() {
        @Override
        public TableInfo createFromParcel(Parcel in) {
            return new TableInfo(in);
        }

        @Override
        public TableInfo[] newArray(int size) {
            return new TableInfo[size];
        }
    };
    @JSONField(name = "id")
    private String tableId;
    @JSONField(name = "title")
    private String tableName;
    private boolean isSlaveTable;

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public boolean isSlaveTable() {
        return isSlaveTable;
    }

    public void setSlaveTable(boolean slaveTable) {
        isSlaveTable = slaveTable;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tableId);
        dest.writeString(this.tableName);
        // The boolean is written as one byte, 1 for true and 0 for false. The constructor treats
        // any non-zero byte as true, and the order string, string, byte must be the same on both
        // sides.
        dest.writeByte(this.isSlaveTable ? (byte) 1 : (byte) 0);
    }

    public TableInfo() {
    }

    protected TableInfo(Parcel in) {
        this.tableId = in.readString();
        this.tableName = in.readString();
        this.isSlaveTable = in.readByte() != 0;
    }

}
