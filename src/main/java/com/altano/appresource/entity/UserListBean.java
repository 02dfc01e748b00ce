/*
 * A plain Serializable bean held in SwitchUserAndEntData's user list. All four string fields start
 * null and change only through their setters, so a value the source never supplied stays null
 * rather than becoming empty.
 */
package com.altano.appresource.entity;

import java.io.Serializable;

/**
 * One account of the signed-in person, for the switch-user list: uid, display title, avatar and value.
 */
public class UserListBean implements Serializable {

    private String uid;
    private String title;
    private String avatar;
    private String value;

    public UserListBean() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
