/*
 * Workflow node model that carries its next users, watched form fields, operations, fields and
 * slave tables. Fastjson builds it from JSON, and Android moves it between components as a
 * Parcelable. writeToParcel and the Parcel constructor walk the same field order, and each nested
 * list is rebuilt through its element type's CREATOR. A few fields exist only in memory:
 * nodeError, slaveLoadStatus and the JSON-only annotations. They are not written to the parcel, so
 * a copy rebuilt from a Parcel gets their initial values.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.entity.HttpStatus;
import com.altano.coreflow.entity.SubFlowNode;

import java.util.ArrayList;
import java.util.List;

public class Node implements Parcelable {
    public String version_id;
    public String workflow_id;
    public String instance_id;
    public String node_id;
    public boolean is_current_node;
    public String todoNodeId;
    public String node_name;
    public List<NextNodeUser> node_next_user;
    public List<NextMainField> listen_form_fields;
    public String next_step;
    public List<Operate> operate;
    public List<Field> fields;
    /**
     * Starts as an empty list, so code that builds a Node directly can add slaves without a null
     * check.
     */
    public List<Slave> slaves = new ArrayList<>();
    private String masterRecordId;
    /**
     * 是否可以在从表添加数据
     */
    public boolean is_slave_add;
    public List<String> subAppHasTodo;
    @JSONField(serialize = false)
    public String nodeError = "";
    @JSONField(name = "type")
    public String nodeType;
    public SubFlowNode subFlowNode;
    //从表加载进度
    private HttpStatus slaveLoadStatus = new HttpStatus(3);

    public String getMasterRecordId() {
        return masterRecordId;
    }

    public void setMasterRecordId(String masterRecordId) {
        this.masterRecordId = masterRecordId;
    }

    public HttpStatus getSlaveLoadStatus() {
        return slaveLoadStatus;
    }

    public void setSlaveLoadStatus(HttpStatus slaveLoadStatus) {
        this.slaveLoadStatus = slaveLoadStatus;
    }

    public Node() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version_id);
        dest.writeString(this.workflow_id);
        dest.writeString(this.instance_id);
        dest.writeString(this.node_id);
        dest.writeByte(this.is_current_node ? (byte) 1 : (byte) 0);
        dest.writeString(this.todoNodeId);
        dest.writeString(this.node_name);
        dest.writeTypedList(this.node_next_user);
        dest.writeTypedList(this.listen_form_fields);
        dest.writeString(this.next_step);
        dest.writeTypedList(this.operate);
        dest.writeTypedList(this.fields);
        dest.writeTypedList(this.slaves);
        dest.writeString(this.masterRecordId);
        dest.writeByte(this.is_slave_add ? (byte) 1 : (byte) 0);
        dest.writeString(this.nodeType);
        // writeParcelable also records the concrete class name, and it accepts a null subFlowNode.
        dest.writeParcelable(this.subFlowNode, flags);
        dest.writeStringList(this.subAppHasTodo);
    }

    /**
     * Field initializers run before this body, which is how nodeError and slaveLoadStatus get
     * their defaults here.
     */
    protected Node(Parcel in) {
        this.version_id = in.readString();
        this.workflow_id = in.readString();
        this.instance_id = in.readString();
        this.node_id = in.readString();
        this.is_current_node = in.readByte() != 0;
        this.todoNodeId = in.readString();
        this.node_name = in.readString();
        // createTypedArrayList returns null when a null list was written. Any of these lists,
        // slaves included, can therefore be null after unparceling even though slaves has an
        // initializer.
        this.node_next_user = in.createTypedArrayList(NextNodeUser.CREATOR);
        this.listen_form_fields = in.createTypedArrayList(NextMainField.CREATOR);
        this.next_step = in.readString();
        this.operate = in.createTypedArrayList(Operate.CREATOR);
        this.fields = in.createTypedArrayList(Field.CREATOR);
        this.slaves = in.createTypedArrayList(Slave.CREATOR);
        this.masterRecordId = in.readString();
        this.is_slave_add = in.readByte() != 0;
        this.nodeType = in.readString();
        // Unparceling needs a class loader that can find the class named by the written entry.
        this.subFlowNode = in.readParcelable(SubFlowNode.class.getClassLoader());
        this.subAppHasTodo = in.createStringArrayList();
    }

    public int serialize() {
        return 0;
    }

    public static final Parcelable.Creator<Node> CREATOR = new Parcelable.Creator<Node>() {
        @Override
        public Node createFromParcel(Parcel source) {
            return new Node(source);
        }

        @Override
        public Node[] newArray(int size) {
            return new Node[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
