package com.altano.coreflow.workflow.core.models;

import java.util.List;

/**
 * One appointment (job) of a user, as api2/user/data/full/{userId} gives it: its id, name and the departments it sits in, top level first.
 */
public class Appointment {
    /**
     * These field names follow the response's keys, which bean-style JSON mapping matches through
     * the getters and setters. Renaming one loses that value.
     */
    private String id;
    private String name;
    private List<BaseUserBean> department;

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

    public List<BaseUserBean> getDepartment() {
        return department;
    }

    public void setDepartment(List<BaseUserBean> department) {
        this.department = department;
    }

    /**
     * A department or role: its id and name.
     */
    public static class BaseUserBean {
        private String id;
        private String name;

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
    }
}
