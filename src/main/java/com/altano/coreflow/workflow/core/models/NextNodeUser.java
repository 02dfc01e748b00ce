/*
 * Describes who handles the next workflow node: the node's identity, its assignment method, an
 * optional NextNodeConfig and NextStep, and the AssignedTo list of assignee maps. serialize
 * reports with 0 or -1 whether an assignee is still required. Only the first eleven fields travel
 * through writeToParcel and the Parcel constructor. isDeleteUser, isAdd, displayList and the four
 * white and black lists are not parcelled, so a copy gets false and empty lists.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NextNodeUser implements Parcelable {

    public String workflow_id;
    public String node_id;

    public String node_name;
    /**
     * user:人、room：角色、dept:部门
     */
    public String assignedMethodTwo;
    private NextNodeConfig nextNodeConfig;
    private String nextNodeType;
    private String entId;

    public boolean isDraft = true;

    /**
     * 回退需要传的参数
     */
    public NextStep nextStep;

    public String AssignedMethods = "automatic";

    /**
     * 分配人员，如果是回退则只是一个人员，或则有多个
     */
    public List<Map> AssignedTo = new ArrayList<>();

    /**
     * 新增保存的属性
     */

    private boolean isDeleteUser = false;

    private boolean isAdd = false;

    private List<Object> displayList = new ArrayList<>();


    private ArrayList<Parcelable> whiteList = new ArrayList<>();

    private ArrayList<Parcelable> blackList = new ArrayList<>();

    private ArrayList<Parcelable> rangeWhiteList = new ArrayList<>();

    private ArrayList<Parcelable> rangeBlackList = new ArrayList<>();

    public NextNodeUser() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, and the two nested Parcelables are read
     * with their own class loaders.
     */
    protected NextNodeUser(Parcel in) {
        this.workflow_id = in.readString();
        this.node_id = in.readString();
        this.node_name = in.readString();
        this.assignedMethodTwo = in.readString();
        this.nextNodeConfig = in.readParcelable(NextNodeConfig.class.getClassLoader());
        this.nextNodeType = in.readString();
        this.entId = in.readString();
        this.isDraft = in.readByte() != 0;
        this.nextStep = in.readParcelable(NextStep.class.getClassLoader());
        this.AssignedMethods = in.readString();
        // readList appends into the list it is handed, so AssignedTo must be a non-null list
        // before the call. Each element is rebuilt by Parcel.readValue using the Map class loader.
        this.AssignedTo = new ArrayList<Map>();
        in.readList(this.AssignedTo, Map.class.getClassLoader());
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getAssignedMethodTwo() {
        return assignedMethodTwo;
    }

    public void setAssignedMethodTwo(String assignedMethodTwo) {
        this.assignedMethodTwo = assignedMethodTwo;
    }

    public NextNodeConfig getNextNodeConfig() {
        return nextNodeConfig;
    }

    public void setNextNodeConfig(NextNodeConfig nextNodeConfig) {
        this.nextNodeConfig = nextNodeConfig;
    }

    public String getNextNodeType() {
        return nextNodeType;
    }

    public void setNextNodeType(String nextNodeType) {
        this.nextNodeType = nextNodeType;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public boolean isDraft() {
        return isDraft;
    }

    public void setDraft(boolean draft) {
        isDraft = draft;
    }

    public NextStep getNextStep() {
        return nextStep;
    }

    public void setNextStep(NextStep nextStep) {
        this.nextStep = nextStep;
    }

    public String getAssignedMethods() {
        return AssignedMethods;
    }

    public void setAssignedMethods(String assignedMethods) {
        AssignedMethods = assignedMethods;
    }

    public List<Map> getAssignedTo() {
        return AssignedTo;
    }

    public void setAssignedTo(List<Map> assignedTo) {
        AssignedTo = assignedTo;
    }

    public boolean isDeleteUser() {
        return isDeleteUser;
    }

    public void setDeleteUser(boolean deleteUser) {
        isDeleteUser = deleteUser;
    }

    public boolean isAdd() {
        return isAdd;
    }

    public void setAdd(boolean add) {
        isAdd = add;
    }

    public List<Object> getDisplayList() {
        return displayList;
    }

    public void setDisplayList(List<Object> displayList) {
        this.displayList = displayList;
    }

    public ArrayList<Parcelable> getWhiteList() {
        return whiteList;
    }

    public void setWhiteList(ArrayList<Parcelable> whiteList) {
        this.whiteList = whiteList;
    }

    public ArrayList<Parcelable> getBlackList() {
        return blackList;
    }

    public void setBlackList(ArrayList<Parcelable> blackList) {
        this.blackList = blackList;
    }

    public ArrayList<Parcelable> getRangeWhiteList() {
        return rangeWhiteList;
    }

    public void setRangeWhiteList(ArrayList<Parcelable> rangeWhiteList) {
        this.rangeWhiteList = rangeWhiteList;
    }

    public ArrayList<Parcelable> getRangeBlackList() {
        return rangeBlackList;
    }

    public void setRangeBlackList(ArrayList<Parcelable> rangeBlackList) {
        this.rangeBlackList = rangeBlackList;
    }

    /**
     * 判断必填项  是否选择下一节点的执行人
     *
     * @return 0 表示已满足，-1 表示未选择执行人
     */
    public int serialize() {
        // Returns 0 at once when node_id contains "-1" anywhere, for example "-1" or "n-10",
        // without looking at AssignedTo. node_id must be non-null, or contains throws
        // NullPointerException.
        if (node_id.contains("-1")) {
            return 0;
        }
        // Otherwise one or more assignees gives 0, while a null or empty AssignedTo gives -1; for
        // example, node_id "n2" with no assignees returns -1.
        if (AssignedTo != null && AssignedTo.size() != 0) {
            return 0;
        }
        return -1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes eleven values, with isDraft as a single byte. writeList passes each map through
     * Parcel.writeValue, so every map key and value must be a type Parcel can write, or the write
     * fails with a RuntimeException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.workflow_id);
        dest.writeString(this.node_id);
        dest.writeString(this.node_name);
        dest.writeString(this.assignedMethodTwo);
        dest.writeParcelable(this.nextNodeConfig, flags);
        dest.writeString(this.nextNodeType);
        dest.writeString(this.entId);
        dest.writeByte(this.isDraft ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.nextStep, flags);
        dest.writeString(this.AssignedMethods);
        dest.writeList(this.AssignedTo);
    }

    /**
     * Rebuilds a NextNodeUser through the protected Parcel constructor when Android unparcels one.
     */
    public static final Parcelable.Creator<NextNodeUser> CREATOR = new Parcelable.Creator<NextNodeUser>() {
        @Override
        public NextNodeUser createFromParcel(Parcel source) {
            return new NextNodeUser(source);
        }

        @Override
        public NextNodeUser[] newArray(int size) {
            return new NextNodeUser[size];
        }
    };
}
