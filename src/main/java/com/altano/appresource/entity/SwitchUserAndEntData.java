/*
 * Goes through Java serialization as a whole, so every element of both lists, and the list objects
 * set in, must be Serializable too. Both lists and currentEnt start null, not empty, so readers
 * must check before iterating.
 */
package com.altano.appresource.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The accounts and enterprises the user can switch to, and the current enterprise id.
 */
public class SwitchUserAndEntData implements Serializable {

    private List<UserListBean> userList;
    private List<EntListBean> entList;
    private String currentEnt;

    public SwitchUserAndEntData() {
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    public List<EntListBean> getEntList() {
        return entList;
    }

    public void setEntList(List<EntListBean> entList) {
        this.entList = entList;
    }

    public String getCurrentEnt() {
        return currentEnt;
    }

    public void setCurrentEnt(String currentEnt) {
        this.currentEnt = currentEnt;
    }

}
