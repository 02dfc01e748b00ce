/*
 * Per-slave permission pair, access_view and access_add, keyed by slave id. It is a simple
 * Parcelable model with getters and setters. The two flags use the same JSON keys as Slave's
 * needDiaplay and isAdd.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SlavePermission implements Parcelable {

    /**
     * Filled from the JSON key "slave_id". The two flags keep their JSON key names as field names,
     * so they need no annotation.
     */
    @JSONField(name = "slave_id")
    public String slaveId;
    public boolean access_view;
    public boolean access_add;

    public String getSlaveId() {
        return slaveId;
    }

    public void setSlaveId(String slaveId) {
        this.slaveId = slaveId;
    }

    public boolean isAccess_view() {
        return access_view;
    }

    public void setAccess_view(boolean access_view) {
        this.access_view = access_view;
    }

    public boolean isAccess_add() {
        return access_add;
    }

    public void setAccess_add(boolean access_add) {
        this.access_add = access_add;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.slaveId);
        // The two flags are written as single bytes, view first and then add. The Parcel
        // constructor reads them in that order.
        dest.writeByte(this.access_view ? (byte) 1 : (byte) 0);
        dest.writeByte(this.access_add ? (byte) 1 : (byte) 0);
    }

    public SlavePermission() {
    }

    /**
     * Both flags come back as true for any nonzero byte and false for 0.
     */
    protected SlavePermission(Parcel in) {
        this.slaveId = in.readString();
        this.access_view = in.readByte() != 0;
        this.access_add = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SlavePermission> CREATOR = new Parcelable.Creator<SlavePermission>() {
        @Override
        public SlavePermission createFromParcel(Parcel source) {
            return new SlavePermission(source);
        }

        @Override
        public SlavePermission[] newArray(int size) {
            return new SlavePermission[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
