/*
 * Carries a NoticeContent plus ten string fields and an expand flag, and moves them between
 * components as a Parcelable. writeToParcel and the protected Parcel constructor handle the same
 * twelve fields in the same order. The nested NoticeContent comes first and the flag comes last,
 * as one byte. Nothing here parses or encodes JSON. Values come from the setters or from a Parcel.
 */
package com.galveza.component_chat.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ServiceNoticeMessage implements Parcelable {


    public ServiceNoticeMessage() {
    }

    /**
     * Nested Parcelable, written with writeParcelable so it may be null, and read back with
     * NoticeContent's class loader.
     */
    private NoticeContent newcontent;
    private String id;
    private String appConfig;
    private String sendUser;
    private String createdTime;
    private String app;
    private String appKey;
    private String contentId;
    private String entId;
    private String entName;
    private String status;
    /**
     * Defaults to true for objects built with the no-argument constructor; a copy rebuilt from a
     * Parcel takes the value that was written.
     */
    private boolean isExpand=true;


    /**
     * Reads fields in the exact order writeToParcel writes them; adding or moving a field in one
     * method without the other shifts every later value.
     */
    protected ServiceNoticeMessage(Parcel in) {
        // The NoticeContent class loader is passed so the nested object can be rebuilt when the
        // Parcel is read in another component.
        newcontent = in.readParcelable(NoticeContent.class.getClassLoader());
        id = in.readString();
        appConfig = in.readString();
        sendUser = in.readString();
        createdTime = in.readString();
        app = in.readString();
        appKey = in.readString();
        contentId = in.readString();
        entId = in.readString();
        entName = in.readString();
        status = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        isExpand = in.readByte() != 0;
    }

    public static final Creator<ServiceNoticeMessage> CREATOR = new Creator<ServiceNoticeMessage>() {
        @Override
        public ServiceNoticeMessage createFromParcel(Parcel in) {
            return new ServiceNoticeMessage(in);
        }

        @Override
        public ServiceNoticeMessage[] newArray(int size) {
            return new ServiceNoticeMessage[size];
        }
    };

    public NoticeContent getNewcontent() {
        return newcontent;
    }

    public void setNewcontent(NoticeContent newcontent) {
        this.newcontent = newcontent;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppConfig() {
        return appConfig;
    }

    public void setAppConfig(String appConfig) {
        this.appConfig = appConfig;
    }

    public String getSendUser() {
        return sendUser;
    }

    public void setSendUser(String sendUser) {
        this.sendUser = sendUser;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getApp() {
        return app;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getEntId() {
        return entId;
    }

    public void setEntId(String entId) {
        this.entId = entId;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The only non-string flag; it is parceled as a single byte rather than as a string.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written first because the constructor reads the nested object before any string.
        dest.writeParcelable(newcontent, flags);
        dest.writeString(id);
        dest.writeString(appConfig);
        dest.writeString(sendUser);
        dest.writeString(createdTime);
        dest.writeString(app);
        dest.writeString(appKey);
        dest.writeString(contentId);
        dest.writeString(entId);
        dest.writeString(entName);
        dest.writeString(status);
        // Stored as 1 for true and 0 for false, since the Parcel calls here use a byte for this
        // flag.
        dest.writeByte((byte) (isExpand ? 1 : 0));
    }
}
