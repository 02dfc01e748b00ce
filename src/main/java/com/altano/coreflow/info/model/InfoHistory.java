package com.altano.coreflow.info.model;

import com.altano.coreflow.workflow.models.FlowHistory;

import java.util.ArrayList;
import java.util.List;

/**
 * One version of a record (GET api2/dataflow/history/{appId}/{tableId}/{recordId}): who saved it,
 * when, what they did (action: create, update...) and the fields it changed. Setters let fastjson
 * fill it.
 */
public class InfoHistory {
    private String modifier;
    private String modifier_name;
    private String last_modified;
    private String action;
    /**
     * Starts empty, so getData returns a list until setData is given null.
     */
    private List<FlowHistory.DataBean> data = new ArrayList<>();

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getModifier_name() {
        return modifier_name;
    }

    public void setModifier_name(String modifier_name) {
        this.modifier_name = modifier_name;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public List<FlowHistory.DataBean> getData() {
        return data;
    }

    public void setData(List<FlowHistory.DataBean> data) {
        this.data = data;
    }

    /** "张三 修改了 2026-12-01 10:00"; create, update and delete read as 创建了, 修改了, 删除了. */
    public String headline() {
        // Any action other than create or delete, null included, reads as 修改了.
        String did = "create".equals(action) ? "创建了" : "delete".equals(action) ? "删除了" : "修改了";
        // A missing name or time becomes empty. For example, a delete with no name reads " 删除了 "
        // followed by the time.
        return (modifier_name == null ? "" : modifier_name) + " " + did + " " + (last_modified == null ? "" : last_modified);
    }
}
