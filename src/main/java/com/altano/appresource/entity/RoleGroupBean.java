/*
 * Holds the picker's data as plain mutable lists. Categorised role groups sit in a GroupedBean's
 * children, and the rest go straight into unGrouped. Both top-level lists start empty rather than
 * null, so a fresh bean can be iterated without checks, though a setter can still put null in
 * either. The same UnGroupedBean type is used in both places, so a grouped child also carries its
 * own categoryId.
 */
package com.altano.appresource.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise's role groups for the @ picker: the grouped ones under their categories and the
 * ungrouped ones.
 */
public class RoleGroupBean {

    /**
     * The getters hand back this same list, not a copy, so a caller who adds to the returned list
     * changes the bean itself.
     */
    private List<GroupedBean> grouped = new ArrayList<>();
    private List<UnGroupedBean> unGrouped = new ArrayList<>();

    public List<GroupedBean> getGrouped() {
        return grouped;
    }

    public void setGrouped(List<GroupedBean> grouped) {
        this.grouped = grouped;
    }

    public List<UnGroupedBean> getUnGrouped() {
        return unGrouped;
    }

    public void setUnGrouped(List<UnGroupedBean> unGrouped) {
        this.unGrouped = unGrouped;
    }

    /** A category and its role groups. */
    public static class GroupedBean {
        private String categoryId;
        private String categoryName;
        /**
         * Starts empty, but setChildren stores whatever it is given, null included, so readers
         * after a setter call cannot rely on a non-null list.
         */
        private List<UnGroupedBean> children = new ArrayList<>();

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public List<UnGroupedBean> getChildren() {
            return children;
        }

        public void setChildren(List<UnGroupedBean> children) {
            this.children = children;
        }
    }

    /** A role group: its id, name, the category it is in (if any) and its roles. */
    public static class UnGroupedBean {
        private String categoryId;
        /**
         * The underscore form is also in the accessor names (getGroup_id, getGroup_name), so
         * renaming the field without its accessors changes the property names any bean-based
         * mapping sees.
         */
        private String group_id;
        private String group_name;
        private String roles;

        public String getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }

        public String getRoles() {
            return roles;
        }

        public void setRoles(String roles) {
            this.roles = roles;
        }
    }
}
