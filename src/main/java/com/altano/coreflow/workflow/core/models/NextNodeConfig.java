/*
 * Holds three settings strings for a following workflow node, defaultExecutor, executorChoose and
 * assembly, and parcels them. defaultExecutor is kept as a String, even though the sample in its
 * comment shows false.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NextNodeConfig implements Parcelable {


    /**
     * defaultExecutor : false
     * executorChoose :
     */

    private String defaultExecutor;
    private String executorChoose;

    // 节点选择人员的类型 room userFormFieldTitle 等
    private String assembly;

    /**
     * Leaves all three fields null until the setters are called.
     */
    public NextNodeConfig() {

    }

    /**
     * Reads in the same order as writeToParcel writes: defaultExecutor, executorChoose, then assembly.
     */
    public NextNodeConfig(Parcel in) {
        this.defaultExecutor = in.readString();
        this.executorChoose = in.readString();
        this.assembly = in.readString();
    }

    public String getDefaultExecutor() {
        return defaultExecutor;
    }

    public void setDefaultExecutor(String defaultExecutor) {
        this.defaultExecutor = defaultExecutor;
    }

    public String getExecutorChoose() {
        return executorChoose;
    }

    public void setExecutorChoose(String executorChoose) {
        this.executorChoose = executorChoose;
    }

    public String getAssembly() {
        return assembly;
    }

    public void setAssembly(String assembly) {
        this.assembly = assembly;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the same three-string order that the Parcel constructor reads, so a new field must be
     * added at the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.defaultExecutor);
        parcel.writeString(this.executorChoose);
        parcel.writeString(this.assembly);
    }

    /**
     * Calls the public Parcel constructor; the other models in this package use a protected one.
     */
    public static final Parcelable.Creator<NextNodeConfig> CREATOR = new Parcelable.Creator<NextNodeConfig>() {
        @Override
        public NextNodeConfig createFromParcel(Parcel source) {
            return new NextNodeConfig(source);
        }

        @Override
        public NextNodeConfig[] newArray(int size) {
            return new NextNodeConfig[size];
        }
    };
}
