/*
 * Holds seven string properties as a Serializable bean with plain getters and setters and no logic
 * of its own. Every field starts as an empty string rather than null, so a new or partly filled
 * instance returns "" from any getter until its setter runs.
 */
package com.galveza.qy_portal.data;

import java.io.Serializable;

public class ChartDataSource implements Serializable {

    /**
     * Setters store whatever they are given, null included, so the empty-string default only holds
     * until a setter replaces it.
     */
    private String fromField = "";// "计算规则id",
    private String chartField = "";// "对应图表字段的id",
    private String type = "";// "计算类型",
    private String id = "";//自身组织组件id
    private String mode = "";//数据来源类型
    private String app = "";//应用id
    private String module = "";//模块

    public String getApp() {
        return app;
    }

    public String getChartField() {
        return chartField;
    }

    public String getFromField() {
        return fromField;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getModule() {
        return module;
    }

    public String getType() {
        return type;
    }

    public void setApp(String app) {
        this.app = app;
    }

    public void setChartField(String chartField) {
        this.chartField = chartField;
    }

    public void setFromField(String fromField) {
        this.fromField = fromField;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public void setType(String type) {
        this.type = type;
    }
}
