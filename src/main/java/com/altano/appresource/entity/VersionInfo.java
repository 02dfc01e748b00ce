/*
 * Plain data holder for an update offer that can travel in Intents and Bundles through Parcelable.
 * The parcel carries no field names, so writeToParcel and the Parcel constructor must handle the
 * fields in the same order and with the same types.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app version the server offers: its code and name, whether the update is forced, where
 * to download it and what changed, for the version check.
 */
public class VersionInfo implements Parcelable {
    private int versionCode;
    private String apkvision;
    private boolean forceUpdate;
    private String url;
    private String content;

    public VersionInfo() {
    }

    protected VersionInfo(Parcel in) {
        versionCode = in.readInt();
        apkvision = in.readString();
        // The boolean travels as a byte, 1 for true and 0 for false, matching the write below. Any
        // nonzero byte reads as true.
        forceUpdate = in.readByte() != 0;
        url = in.readString();
        content = in.readString();
    }

    public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
        @Override
        public VersionInfo createFromParcel(Parcel in) {
            return new VersionInfo(in);
        }

        @Override
        public VersionInfo[] newArray(int size) {
            return new VersionInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(versionCode);
        dest.writeString(apkvision);
        // The order here must mirror the Parcel constructor: int, string, byte, string, string. A
        // new field has to be added at the same position in both, or every later field reads
        // wrong.
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeString(url);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        // The content holds no file descriptors, so no special flags are reported.
        return 0;
    }

    public int getVersionCode() { return versionCode; }
    public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
    public String getApkvision() { return apkvision; }
    public void setApkvision(String apkvision) { this.apkvision = apkvision; }
    public boolean isForceUpdate() { return forceUpdate; }
    public void setForceUpdate(boolean forceUpdate) { this.forceUpdate = forceUpdate; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
