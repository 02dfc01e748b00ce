package com.android.altano.activity.workbench.models;

import java.util.List;

/**
 * One group of the 'recent' or 'started by me' page: its group type (running / finished), its count and rows.
 */
public class WorkBenchIStartedModuleEntity {
    private String group_type;
    /**
     * The group's count as the server gives it; it need not equal the size of data.
     */
    private int dataCount;
    private List<WorkBenchIStartedModuleItemEntity> data;

    public String getGroup_type() {
        return group_type;
    }

    public void setGroup_type(String group_type) {
        this.group_type = group_type;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public List<WorkBenchIStartedModuleItemEntity> getData() {
        return data;
    }

    public void setData(List<WorkBenchIStartedModuleItemEntity> data) {
        this.data = data;
    }
}
