/*
 * A plain data holder. OrgSearchService builds instances from the functions array of a contacts
 * search reply, and its search hits can include them.
 */
package com.galveza.organizationstructure.models;

/**
 * 一个功能号（可像联系人一样发消息的应用账号）：id、名称、头像。
 */
public class FunctionItem {
    private String id;
    private String name;
    private String avatar;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
