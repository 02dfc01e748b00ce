/*
 * Holds one app-centre node as the server sends it, with a children list of the same type that
 * nests entries under an app. It is Serializable for plain extras and Parcelable for bundles. The
 * parcel form writes the fields in a fixed order and reads them back in that same order, and it
 * handles the children recursively through CREATOR.
 */
package com.galveza.appcenter.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * An app-centre entry: a first-level app (with its count and children) or a menu item in it; link says what it opens (information or workflow app, IoT screen, web page); app_show "0" hides it.
 */
public class AppCenterAppItemEntity implements Serializable, Parcelable {
    private String id;
    private String name;
    private String icon_name;
    private String icon_color;
    private String link;
    private String app_type;
    /**
     * The app centre compares this field with the string "0" only; any other value, null included,
     * counts as shown.
     */
    private String app_show;
    private int count;
    /** Unread notices of the app, shown as a dot on its icon. */
    private int noticeNum;
    /**
     * May be null as received; AppCenterActivity.visible replaces null with an empty list.
     */
    private List<AppCenterAppItemEntity> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getIcon_color() {
        return icon_color;
    }

    public void setIcon_color(String icon_color) {
        this.icon_color = icon_color;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getApp_show() {
        return app_show;
    }

    public void setApp_show(String app_show) {
        this.app_show = app_show;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AppCenterAppItemEntity> getChildren() {
        return children;
    }

    public void setChildren(List<AppCenterAppItemEntity> children) {
        this.children = children;
    }

    public int getNoticeNum() {
        return noticeNum;
    }

    public void setNoticeNum(int noticeNum) {
        this.noticeNum = noticeNum;
    }

    public AppCenterAppItemEntity() {
    }

    /**
     * The read order must match writeToParcel field by field: the seven strings, then the two
     * ints, then the children. A change made on one side only would shift every value after it.
     */
    protected AppCenterAppItemEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        icon_name = in.readString();
        icon_color = in.readString();
        link = in.readString();
        app_type = in.readString();
        app_show = in.readString();
        count = in.readInt();
        noticeNum = in.readInt();
        // createTypedArrayList returns null when writeTypedList was given null, so a null children
        // list stays null after the round trip.
        children = in.createTypedArrayList(CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(icon_name);
        dest.writeString(icon_color);
        dest.writeString(link);
        dest.writeString(app_type);
        dest.writeString(app_show);
        dest.writeInt(count);
        dest.writeInt(noticeNum);
        dest.writeTypedList(children);
    }

    @Override
    public int describeContents() {
        // The parcel holds no file descriptors, so no content flags are reported.
        return 0;
    }

    /**
     * Parcel uses CREATOR to rebuild instances, and the constructor uses it to rebuild each nested
     * child.
     */
    public static final Creator<AppCenterAppItemEntity> CREATOR = new Creator<AppCenterAppItemEntity>() {
        @Override
        public AppCenterAppItemEntity createFromParcel(Parcel in) {
            return new AppCenterAppItemEntity(in);
        }

        @Override
        public AppCenterAppItemEntity[] newArray(int size) {
            return new AppCenterAppItemEntity[size];
        }
    };
}
