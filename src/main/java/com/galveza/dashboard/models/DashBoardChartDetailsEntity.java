package com.galveza.dashboard.models;

import java.util.List;
import java.util.Map;

/**
 * One dashboard chart: its config (id, mode, isDel, position) and, once its details are loaded, its
 * type, title, axes, legend names (callout), categories (sort), rows (data), table cells (formMap,
 * keyed by category) and the chart types it may switch to (typelist). Filled by fastjson.
 */
public class DashBoardChartDetailsEntity {
    private String id;
    private String mode;
    /**
     * Kept as text, not as a boolean.
     */
    private String isDel;
    private String dataSource;
    /**
     * Reads 0 when the JSON has no position.
     */
    private int position;
    private String type;
    private String title;
    /**
     * These lists stay null until the details are loaded, so callers must check for null.
     */
    private List<String> xaxis;
    private List<String> yaxis;
    private List<String> callout;
    private List<String> sort;
    private List<DashBoardYAxisValueEntity> data;
    /**
     * Each category key maps to a list of rows, and each row is a list of cell texts.
     */
    private Map<String, List<List<String>>> formMap;
    private List<String> typelist;
    /**
     * Raw JSON text kept as a string, not parsed here.
     */
    private String jsonData;
    private boolean array;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getMode() { return mode; }
    public void setMode(String mode) { this.mode = mode; }
    public String getIsDel() { return isDel; }
    public void setIsDel(String isDel) { this.isDel = isDel; }
    public String getDataSource() { return dataSource; }
    public void setDataSource(String dataSource) { this.dataSource = dataSource; }
    public int getPosition() { return position; }
    public void setPosition(int position) { this.position = position; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public List<String> getXaxis() { return xaxis; }
    public void setXaxis(List<String> xaxis) { this.xaxis = xaxis; }
    public List<String> getYaxis() { return yaxis; }
    public void setYaxis(List<String> yaxis) { this.yaxis = yaxis; }
    public List<String> getCallout() { return callout; }
    public void setCallout(List<String> callout) { this.callout = callout; }
    public List<String> getSort() { return sort; }
    public void setSort(List<String> sort) { this.sort = sort; }
    public List<DashBoardYAxisValueEntity> getData() { return data; }
    public void setData(List<DashBoardYAxisValueEntity> data) { this.data = data; }
    public Map<String, List<List<String>>> getFormMap() { return formMap; }
    public void setFormMap(Map<String, List<List<String>>> formMap) { this.formMap = formMap; }
    public List<String> getTypelist() { return typelist; }
    public void setTypelist(List<String> typelist) { this.typelist = typelist; }
    public String getJsonData() { return jsonData; }
    public void setJsonData(String jsonData) { this.jsonData = jsonData; }
    /** True when every row keeps its values under the key "0" rather than under each legend name. */
    public boolean isArray() { return array; }
    /**
     * fastjson maps isArray/setArray to the JSON key "array".
     */
    public void setArray(boolean array) { this.array = array; }
}
