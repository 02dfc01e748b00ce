/*
 * Holds one directory level: the child departments, plus a users block with a total count and the
 * rows of one page. Every setter replaces null with an empty value, so dpt, users and userData are
 * never null and callers can iterate without checks.
 */
package com.galveza.organizationstructure.models;

import com.altano.appresource.entity.OrganizationStructureEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录一层的内容（api/organization/OrgOnAddress 的 result）：下级部门 dpt，以及本层的人 users（总数与这一页）。
 */
public class NewOrgTreeEntity {
    private List<OrganizationStructureEntity> dpt = new ArrayList<>();
    private NewOrgTreeUser users = new NewOrgTreeUser();

    public List<OrganizationStructureEntity> getDpt() {
        return dpt;
    }

    public void setDpt(List<OrganizationStructureEntity> dpt) {
        // A null from the parser becomes an empty list, keeping dpt non-null.
        this.dpt = dpt == null ? new ArrayList<OrganizationStructureEntity>() : dpt;
    }

    public NewOrgTreeUser getUsers() {
        return users;
    }

    public void setUsers(NewOrgTreeUser users) {
        // A null users block becomes an empty one whose count is 0.
        this.users = users == null ? new NewOrgTreeUser() : users;
    }

    public static class NewOrgTreeUser {
        /**
         * The total for the level, independent of userData's size: a count of 57 with 20 rows
         * means more rows exist beyond this page.
         */
        private int count;
        private List<UserData> userData = new ArrayList<>();

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<UserData> getUserData() {
            return userData;
        }

        public void setUserData(List<UserData> userData) {
            // Null becomes an empty list, like the other setters.
            this.userData = userData == null ? new ArrayList<UserData>() : userData;
        }
    }

    /**
     * One person row; real_name and name are kept separately, and nothing here chooses between
     * them.
     */
    public static class UserData {
        private String user_id;
        private String real_name;
        private String name;
        private String avatar;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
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
}
