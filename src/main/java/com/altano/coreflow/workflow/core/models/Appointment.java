package com.altano.coreflow.workflow.core.models;

import java.util.List;

public class Appointment {
    private List department;
    private String name;
    private String id;
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List getDepartment() {
        return department;
    }

    public static class BaseUserBean {
        private String id;
        private Object name;
        public Object getName() {
            return name;
        }

        public String getId() {
            return id;
        }

    }

}
