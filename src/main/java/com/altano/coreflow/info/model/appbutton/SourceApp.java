/*
 * Holds the id, title and type of a related app and carries them through an Android Parcel as
 * three strings. The fastjson JSONField annotations map the JSON keys id, title and type onto
 * appId, appTitle and appType, so the Java names differ from the JSON ones. InfoAppButtonBean
 * embeds it as source_app.
 */
package com.altano.coreflow.info.model.appbutton;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

public class SourceApp implements Parcelable {

    public static final Creator<SourceApp> CREATOR = new Creator<SourceApp>() {
        @Override
        public SourceApp createFromParcel(Parcel in) {
            return new SourceApp(in);
        }

        @Override
        public SourceApp[] newArray(int size) {
            return new SourceApp[size];
        }
    };
    /**
     * 关联的应用id
     */
    @JSONField(name = "id")
    private String appId;
    /**
     * 关联的应用名
     */
    @JSONField(name = "title")
    private String appTitle;
    /**
     * 关联的应用类型
     */
    @JSONField(name = "type")
    private String appType;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads appId, appTitle and appType in this same order; changing one
     * side without the other swaps values between fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appId);
        dest.writeString(this.appTitle);
        dest.writeString(this.appType);
    }

    public SourceApp() {
    }

    protected SourceApp(Parcel in) {
        this.appId = in.readString();
        this.appTitle = in.readString();
        this.appType = in.readString();
    }

}
