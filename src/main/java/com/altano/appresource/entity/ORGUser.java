/*
 * Holds one organization user as mapped from JSON by fastjson field names and passed between
 * Android components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, and CREATOR wraps that constructor for the framework. The roles and
 * departments lists are delegated to the ORGRole and ORGDepartment creators. Getters and setters
 * hand out and store the list references themselves.
 */
package com.altano.appresource.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ORGUser implements Parcelable {

    @JSONField(name = "userId")
    private String userId;

    @JSONField(name = "userName")
    private String userName;

    @JSONField(name = "topManager")
    private int topManager;

    @JSONField(name = "roles")
    private List<ORGRole> roles;

    @JSONField(name = "departments")
    private List<ORGDepartment> departments;

    @JSONField(name = "mainJobName")
    private String mainJobName;

    @JSONField(name = "avatar")
    private String avatar;

    public ORGUser() {
    }

    /**
     * Reads in the same order as writeToParcel: two strings, the int, the two typed lists, then
     * two strings; moving any read out of step shifts every later field.
     */
    public ORGUser(Parcel in) {
        userId = in.readString();
        userName = in.readString();
        topManager = in.readInt();
        // ORGRole.CREATOR rebuilds each element, and a list that was null when written comes back
        // null rather than empty.
        roles = in.createTypedArrayList(ORGRole.CREATOR);
        departments = in.createTypedArrayList(ORGDepartment.CREATOR);
        mainJobName = in.readString();
        avatar = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so the contents flag is 0.
        return 0;
    }

    /**
     * 得到头像
     */
    public String getAvatar() {
        return avatar;
    }

    /**
     * 得到部门
     */
    public List<ORGDepartment> getDepartments() {
        return departments;
    }

    /**
     * 得到主岗位
     */
    public String getMainJobName() {
        return mainJobName;
    }

    /**
     * 得到角色
     */
    public List<ORGRole> getRoles() {
        return roles;
    }

    public int getTopManager() {
        return topManager;
    }

    /**
     * 得到ID
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 得到用户姓名
     */
    public String getUserName() {
        return userName;
    }

    /**
     * 设置用户头像
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * 设置用户的部门
     */
    public void setDepartments(List<ORGDepartment> departments) {
        this.departments = departments;
    }

    public void setMainJobName(String mainJobName) {
        this.mainJobName = mainJobName;
    }

    /**
     * 设置用户角色
     */
    public void setRoles(List<ORGRole> role) {
        roles = role;
    }

    public void setTopManager(int topManager) {
        this.topManager = topManager;
    }

    /**
     * 设置用户ID
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * 设置用户姓名
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeInt(topManager);
        // writeTypedList writes a length prefix and then each element's own parcel form, which the
        // typed creators in the Parcel constructor read back.
        dest.writeTypedList(roles);
        dest.writeTypedList(departments);
        dest.writeString(mainJobName);
        dest.writeString(avatar);
    }

    public static final Creator<ORGUser> CREATOR = new Creator<ORGUser>() {
        @Override
        public ORGUser createFromParcel(Parcel in) {
            return new ORGUser(in);
        }

        @Override
        public ORGUser[] newArray(int size) {
            return new ORGUser[size];
        }
    };

}
