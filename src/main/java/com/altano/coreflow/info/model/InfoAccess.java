/*
 * A plain data holder of an access type and the entries that hold that access, each with an id, a
 * name and a type; it has no logic beyond getters and setters.
 */
package com.altano.coreflow.info.model;

import java.util.List;

public class InfoAccess {
    private List<UserAccessBean> users;
    private String type;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUsers(List<UserAccessBean> users) {
        this.users = users;
    }

    public List<UserAccessBean> getUsers() {
        // Returns the stored list itself, not a copy, and null until setUsers is called.
        return users;
    }

    /** A person (or department/role) holding the right: id, name and what kind it is. */
    public static class UserAccessBean {
        private String id;
        private String name;
        /**
         * Separate from the outer type field; each entry carries its own.
         */
        private String type;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

}
