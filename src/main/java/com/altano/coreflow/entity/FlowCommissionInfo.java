package com.altano.coreflow.entity;

public class FlowCommissionInfo {
    private String created_by_org;
    private String status;
    private String workflow_title;
    private String icon_name;
    private String created_at;
    private String created_by_name;
    private String created_by;
    public String getCreated_by() {
        return created_by;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public String getWorkflow_title() {
        return workflow_title;
    }

    public String getStatus() {
        return status;
    }

    public String getCreated_by_org() {
        return created_by_org;
    }

    public void setStatus(Object p0) {
        this.status = (String) (Object) p0;
    }

}
