/*
 * Holds one search response as fastjson parses it. It has three result lists, read from the keys
 * data, app and staff, for work items, apps and people, plus three ints read from total, start and
 * size.
 */
package com.android.altano.activity.workbench.models;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WorkBenchSearchResultEntity {

    @JSONField(name = "data")
    private List<WorkBenchSearchWorkEntity> data;
    @JSONField(name = "app")
    private List<WorkBenchSearchAppEntity> app;
    @JSONField(name = "staff")
    private List<WorkBenchSearchStaffEntity> staff;
    /**
     * The int fields stay 0 when their key is missing. A missing list key leaves that list null,
     * so callers should check each list for null before they iterate over it.
     */
    @JSONField(name = "total")
    private int total;
    @JSONField(name = "start")
    private int start;
    @JSONField(name = "size")
    private int size;

    public List<WorkBenchSearchWorkEntity> getData() {
        return data;
    }

    public void setData(List<WorkBenchSearchWorkEntity> data) {
        this.data = data;
    }

    public List<WorkBenchSearchAppEntity> getApp() {
        return app;
    }

    public void setApp(List<WorkBenchSearchAppEntity> app) {
        this.app = app;
    }

    public List<WorkBenchSearchStaffEntity> getStaff() {
        return staff;
    }

    public void setStaff(List<WorkBenchSearchStaffEntity> staff) {
        this.staff = staff;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
