/*
 * Model for one row inside a slave table. The row carries its fields, a permission object, data
 * buttons and optional flow or associate data. Fastjson fills it from the slave_item_* JSON keys.
 * Only some fields travel through a Parcel: associateChooseData and masterRecordId are written by
 * neither writeToParcel nor the Parcel constructor, so a rebuilt row has them as null.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.info.model.AssociateItemData;
import com.altano.coreflow.workflow.core.models.metadata.SlaveDataButtonMode;
import com.altano.coreflow.workflow.core.models.metadata.SlaveItemPermission;
import com.altano.coreflow.workflow.models.FlowData;

import java.util.List;

public class SlaveItem implements Parcelable {

    @JSONField(name = "slave_item_id")
    public String id;
    /**
     * Not included in writeToParcel, so it does not survive a parcel round trip.
     */
    public com.altano.coreflow.info.model.InfoAssociateChooseData associateChooseData;
    public String slaveId;
    public String slaveName;
    public String slaveKeyColumn;

    @JSONField(name = "slave_item_fields")
    public List<Field> fields;

    @JSONField(name = "slave_item_premission")
    public SlaveItemPermission slaveItemPermission;

    @JSONField(name = "disable")
    public int disable;

    @JSONField(name = "data_button")
    public List<SlaveDataButtonMode> slaveDataButtonModes;

    public FlowData flowData;//从表flow数据

    public AssociateItemData associateData;//关联表单数据

    /** The master record this row belongs to (set by the host; not part of the row's JSON). */
    private String masterRecordId;

    /**
     * serialize = false on the accessors keeps this value out of fastjson output.
     */
    @JSONField(serialize = false)
    public String getMasterRecordId() {
        return masterRecordId;
    }

    @JSONField(serialize = false)
    public void setMasterRecordId(String masterRecordId) {
        this.masterRecordId = masterRecordId;
    }

    public static final Parcelable.Creator<SlaveItem> CREATOR = new Parcelable.Creator<SlaveItem>() {
        @Override
        public SlaveItem createFromParcel(Parcel source) {
            return new SlaveItem(source);
        }

        @Override
        public SlaveItem[] newArray(int size) {
            return new SlaveItem[size];
        }
    };

    /**
     * The reads follow writeToParcel's order, from id through associateData, and end with disable.
     */
    protected SlaveItem(Parcel in) {
        this.id = in.readString();
        this.slaveId = in.readString();
        this.slaveName = in.readString();
        this.slaveKeyColumn = in.readString();
        // createTypedArrayList returns null when a null field list was written.
        this.fields = in.createTypedArrayList(Field.CREATOR);
        this.slaveItemPermission = in.readParcelable(SlaveItemPermission.class.getClassLoader());
        this.slaveDataButtonModes = in.createTypedArrayList(SlaveDataButtonMode.CREATOR);
        this.flowData = in.readParcelable(FlowData.class.getClassLoader());
        this.associateData = in.readParcelable(AssociateItemData.class.getClassLoader());
        // Read last because it is written last. Moving it in one method without the other would
        // shift every later value by one slot.
        this.disable = in.readInt();
    }

    public SlaveItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.slaveId);
        dest.writeString(this.slaveName);
        dest.writeString(this.slaveKeyColumn);
        dest.writeTypedList(this.fields);
        dest.writeParcelable(this.slaveItemPermission, flags);
        // Same order as the Parcel constructor reads them
        dest.writeTypedList(this.slaveDataButtonModes);
        dest.writeParcelable(this.flowData, flags);
        dest.writeParcelable(this.associateData, flags);
        // Ends the parcel layout for a row. Any new field must be added at the same position in
        // the Parcel constructor too.
        dest.writeInt(this.disable);

    }
}
