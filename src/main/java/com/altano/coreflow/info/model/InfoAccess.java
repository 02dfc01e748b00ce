package com.altano.coreflow.info.model;

import java.util.List;

public class InfoAccess {
    private List<UserAccessBean> users;
    private String type;
    public String getType() {
        return type;
    }

    public void setType(String p0) {
        this.type = p0;
    }

    public void setUsers(List<UserAccessBean> p0) {
        this.users = p0;
    }

    public static class UserAccessBean {
    }

}
