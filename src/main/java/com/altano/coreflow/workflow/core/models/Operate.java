/*
 * Model for one action button on a node, sent through fastjson and Android parcels. The type codes
 * are held as string constants. The two convenience constructors fill in type and title, and
 * optionally icon, leaving the other fields at their defaults.
 */
package com.altano.coreflow.workflow.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.altano.coreflow.info.model.appbutton.InfoAppButtonBean;

import java.util.List;

public class Operate implements Parcelable {
    public int index;
    public String id;
    public String title;
    /**
     * Defaults to "" for objects built in code. After unparceling it holds whatever was written,
     * which may be null.
     */
    public String icon = "";
    public String type;

    public InfoAppButtonBean detail;

    public List<OperateAccess> access;

    public String operateStr;

    public Operate() {
    }

    public static final String TYPE_DEFAULT = "default";

    public static final String TYPE_APP = "app";
    public static final String TYPE_LINK = "link";

    public static final String TYPE_BATCH = "batch";
    /**
     * This value is capitalized, unlike the other type codes, so a case-sensitive equals check
     * against a lowercase "scan" will not match it.
     */
    public static final String TYPE_SCAN = "Scan";


    /**
     * icon keeps its "" default here, and index stays 0.
     */
    public Operate(String type, String title) {
        this.type = type;
        this.title = title;
    }

    public Operate(String type, String title, String icon) {
        this.type = type;
        this.title = title;
        this.icon = icon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.icon);
        dest.writeString(this.type);
        // The nested button detail is written with its class name, and a null detail is allowed.
        dest.writeParcelable(this.detail, flags);
        dest.writeTypedList(this.access);
        dest.writeString(this.operateStr);
    }

    protected Operate(Parcel in) {
        this.index = in.readInt();
        this.id = in.readString();
        this.title = in.readString();
        this.icon = in.readString();
        this.type = in.readString();
        this.detail = in.readParcelable(InfoAppButtonBean.class.getClassLoader());
        // Returns null if a null access list was written.
        this.access = in.createTypedArrayList(OperateAccess.CREATOR);
        this.operateStr = in.readString();
    }

    public static final Parcelable.Creator<Operate> CREATOR = new Parcelable.Creator<Operate>() {
        @Override
        public Operate createFromParcel(Parcel source) {
            return new Operate(source);
        }

        @Override
        public Operate[] newArray(int size) {
            return new Operate[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
