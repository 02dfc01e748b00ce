/*
 * Carries a set of step values, ten strings such as Condition, NodeId and Executor plus the
 * needAssign and Valid flags, across an Android Parcel. NextNodeUser parcels it as its nextStep,
 * so a NextStep round-trips whenever its owning NextNodeUser does. All twelve fields are written
 * and read, so a parcelled copy loses nothing.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回退需要传的参数
 */
public class NextStep implements Parcelable {

    /**
     * AssignedMethods here and AssignedMethod below are separate fields, each with its own getter,
     * setter and slot in the Parcel.
     */
    private String AssignedMethods;

    private String Condition;

    private String ConditionLogic;

    private String Deadline;

    private String Label;

    private String NodeId;

    private String Type;

    private String Executor;

    private String ExecutorMethod;

    private String AssignedMethod;

    /**
     * Both booleans default to false and are the last two values written and read.
     */
    private boolean needAssign;

    private boolean Valid;

    public String getAssignedMethods() {
        return AssignedMethods;
    }

    public void setAssignedMethods(String assignedMethods) {
        AssignedMethods = assignedMethods;
    }

    public String getCondition() {
        return Condition;
    }

    public void setCondition(String condition) {
        Condition = condition;
    }

    public String getConditionLogic() {
        return ConditionLogic;
    }

    public void setConditionLogic(String conditionLogic) {
        ConditionLogic = conditionLogic;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getExecutor() {
        return Executor;
    }

    public void setExecutor(String executor) {
        Executor = executor;
    }

    public String getExecutorMethod() {
        return ExecutorMethod;
    }

    public void setExecutorMethod(String executorMethod) {
        ExecutorMethod = executorMethod;
    }

    public String getAssignedMethod() {
        return AssignedMethod;
    }

    public void setAssignedMethod(String assignedMethod) {
        AssignedMethod = assignedMethod;
    }

    public boolean isNeedAssign() {
        return needAssign;
    }

    public void setNeedAssign(boolean needAssign) {
        this.needAssign = needAssign;
    }

    public boolean isValid() {
        return Valid;
    }

    public void setValid(boolean valid) {
        Valid = valid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten strings first, in declaration order, then the two flags as bytes.
     * NextStep(Parcel) must read the same sequence, because a Parcel stores no field names and a
     * shifted read would put Deadline's text into Label.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AssignedMethods);
        dest.writeString(this.Condition);
        dest.writeString(this.ConditionLogic);
        dest.writeString(this.Deadline);
        dest.writeString(this.Label);
        dest.writeString(this.NodeId);
        dest.writeString(this.Type);
        dest.writeString(this.Executor);
        dest.writeString(this.ExecutorMethod);
        dest.writeString(this.AssignedMethod);
        dest.writeByte(this.needAssign ? (byte) 1 : (byte) 0);
        dest.writeByte(this.Valid ? (byte) 1 : (byte) 0);
    }

    public NextStep() {
    }

    protected NextStep(Parcel in) {
        this.AssignedMethods = in.readString();
        this.Condition = in.readString();
        this.ConditionLogic = in.readString();
        this.Deadline = in.readString();
        this.Label = in.readString();
        this.NodeId = in.readString();
        this.Type = in.readString();
        this.Executor = in.readString();
        this.ExecutorMethod = in.readString();
        this.AssignedMethod = in.readString();
        this.needAssign = in.readByte() != 0;
        // Any nonzero byte reads as true, which matches the 1 or 0 written for each flag.
        this.Valid = in.readByte() != 0;
    }

    /**
     * NextNodeUser's readParcelable call uses this CREATOR, together with NextStep's class loader,
     * to rebuild its nextStep.
     */
    public static final Parcelable.Creator<NextStep> CREATOR = new Parcelable.Creator<NextStep>() {
        @Override
        public NextStep createFromParcel(Parcel source) {
            return new NextStep(source);
        }

        @Override
        public NextStep[] newArray(int size) {
            return new NextStep[size];
        }
    };
}
