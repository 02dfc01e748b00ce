/*
 * Holds a slave record's id, master id, name, key column and list of Field items. The JSONField
 * annotations map each public field to a snake_case key for fastjson. writeToParcel and the Parcel
 * constructor carry the same five values in the same order.
 */
package com.altano.coreflow.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.Field;

import java.util.List;

/**
 * 子表
 */

public class FlowSlave implements Parcelable {

    @JSONField(name = "slave_id")
    public String slaveId;

    @JSONField(name = "master_id")
    public String masterId;

    @JSONField(name = "slave_name")
    public String slaveName;

    @JSONField(name = "slave_key_column")
    public String slaveKeyColumn;

    /**
     * Field must be Parcelable here, since the list is written with writeTypedList and rebuilt
     * with Field.CREATOR. A null list comes back as null.
     */
    @JSONField(name = "slave_item_fields")
    public List<Field> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these five values in exactly this order. Reordering one
        // side without the other mixes the strings up.
        dest.writeString(this.slaveId);
        dest.writeString(this.masterId);
        dest.writeString(this.slaveName);
        dest.writeString(this.slaveKeyColumn);
        dest.writeTypedList(this.list);
    }

    public FlowSlave() {
    }

    protected FlowSlave(Parcel in) {
        this.slaveId = in.readString();
        this.masterId = in.readString();
        this.slaveName = in.readString();
        this.slaveKeyColumn = in.readString();
        this.list = in.createTypedArrayList(Field.CREATOR);
    }

    /**
     * Parcel uses this to rebuild the object through the protected constructor. newArray returns
     * an array of nulls.
     */
    public static final Creator<FlowSlave> CREATOR = new Creator<FlowSlave>() {
        @Override
        public FlowSlave createFromParcel(Parcel source) {
            return new FlowSlave(source);
        }

        @Override
        public FlowSlave[] newArray(int size) {
            return new FlowSlave[size];
        }
    };
}
