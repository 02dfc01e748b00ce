/*
 * Carries one subflow node item (nine string attributes plus a list of SlaveItemField entries) and
 * lets it pass between Android components as a Parcelable. Values are filled through the plain
 * accessors after the no-argument constructor. writeToParcel flattens the fields in a fixed order,
 * and the protected Parcel constructor, reached through CREATOR, reads them back in that same
 * order. Any change to the field set has to be made in both places together.
 */
package com.altano.coreflow.workflow.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.workflow.core.view.slaveitem.SlaveItemField;

import java.util.List;

public class SubflowNodeItemModel implements Parcelable {
    /**
     * The Android framework uses this to rebuild instances from a Parcel: createFromParcel
     * delegates to the protected constructor, and newArray returns a typed array of null slots.
     */
    public static final Creator<SubflowNodeItemModel> CREATOR = new Creator<SubflowNodeItemModel>() {
        @Override
        public SubflowNodeItemModel createFromParcel(Parcel in) {
            return new SubflowNodeItemModel(in);
        }

        @Override
        public SubflowNodeItemModel[] newArray(int size) {
            return new SubflowNodeItemModel[size];
        }
    };
    private String id;
    private String version_id;
    private String workflow_id;
    private String workflow_title;
    private String label;
    private String created_at;
    private String created_by;
    private String created_by_id;
    private String definition_node_key;
    /**
     * May be null, because writeTypedList and createTypedArrayList carry a null list across a
     * parcel as null rather than as an empty list.
     */
    private List<SlaveItemField> itemFieldList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVersion_id() {
        return version_id;
    }

    public void setVersion_id(String version_id) {
        this.version_id = version_id;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getWorkflow_title() {
        return workflow_title;
    }

    public void setWorkflow_title(String workflow_title) {
        this.workflow_title = workflow_title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }

    public String getCreated_by_id() {
        return created_by_id;
    }

    public void setCreated_by_id(String created_by_id) {
        this.created_by_id = created_by_id;
    }

    public String getDefinition_node_key() {
        return definition_node_key;
    }

    public void setDefinition_node_key(String definition_node_key) {
        this.definition_node_key = definition_node_key;
    }

    public List<SlaveItemField> getItemFieldList() {
        return itemFieldList;
    }

    public void setItemFieldList(List<SlaveItemField> itemFieldList) {
        this.itemFieldList = itemFieldList;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public SubflowNodeItemModel() {
    }


    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read contract, because the Parcel constructor consumes
        // strings by position. Swapping two writes would, for example, put the label into
        // workflow_title on the receiving side.
        dest.writeString(this.id);
        dest.writeString(this.version_id);
        dest.writeString(this.workflow_id);
        dest.writeString(this.workflow_title);
        dest.writeString(this.label);
        dest.writeString(this.created_at);
        dest.writeString(this.created_by);
        dest.writeString(this.created_by_id);
        dest.writeString(this.definition_node_key);
        // Each element goes through its own Parcelable writer, so SlaveItemField must implement
        // Parcelable and is read back with SlaveItemField.CREATOR below.
        dest.writeTypedList(this.itemFieldList);
    }

    protected SubflowNodeItemModel(Parcel in) {
        this.id = in.readString();
        this.version_id = in.readString();
        this.workflow_id = in.readString();
        this.workflow_title = in.readString();
        this.label = in.readString();
        this.created_at = in.readString();
        this.created_by = in.readString();
        this.created_by_id = in.readString();
        this.definition_node_key = in.readString();
        this.itemFieldList = in.createTypedArrayList(SlaveItemField.CREATOR);
    }
}
