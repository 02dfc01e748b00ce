/*
 * A plain mutable holder of the commission fields: each getter returns the stored value as it is
 * and each setter overwrites it with no check, so every field stays null until it is set.
 */
package com.altano.coreflow.entity;

import java.util.List;

/**
 * The commission (entrust) banner of a workflow item: who entrusted it, when, from which departments, the workflow's title and icon, and the item's state (untreated, accept, refuse).
 */
public class FlowCommissionInfo {
    private String id;
    private String instance_id;
    private String workflow_id;
    /**
     * The names of the entrusting departments, kept as a list of plain strings in the order they
     * were set.
     */
    private List<String> created_by_org;
    /**
     * Kept as raw text, so a comparison with a state must match the exact string.
     */
    private String status;
    private String workflow_title;
    private String icon_name;
    /**
     * Kept as text; nothing here parses or formats the time.
     */
    private String created_at;
    private String created_by_name;
    private String created_by;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInstance_id() {
        return instance_id;
    }

    public void setInstance_id(String instance_id) {
        this.instance_id = instance_id;
    }

    public String getWorkflow_id() {
        return workflow_id;
    }

    public void setWorkflow_id(String workflow_id) {
        this.workflow_id = workflow_id;
    }

    /**
     * Returns the stored list itself, so a change the caller makes to it also shows in this
     * object.
     */
    public List<String> getCreated_by_org() {
        return created_by_org;
    }

    public void setCreated_by_org(List<String> created_by_org) {
        this.created_by_org = created_by_org;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getWorkflow_title() {
        return workflow_title;
    }

    public void setWorkflow_title(String workflow_title) {
        this.workflow_title = workflow_title;
    }

    public String getIcon_name() {
        return icon_name;
    }

    public void setIcon_name(String icon_name) {
        this.icon_name = icon_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getCreated_by_name() {
        return created_by_name;
    }

    public void setCreated_by_name(String created_by_name) {
        this.created_by_name = created_by_name;
    }

    public String getCreated_by() {
        return created_by;
    }

    public void setCreated_by(String created_by) {
        this.created_by = created_by;
    }
}
