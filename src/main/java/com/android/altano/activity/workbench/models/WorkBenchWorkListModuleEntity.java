/*
 * Groups one flow's to-do block: the definition id, the menu name and icon shown as its header, a
 * count, and the rows below it. It is a plain holder with no logic.
 */
package com.android.altano.activity.workbench.models;

import java.util.List;

/**
 * One app's block on the workbench to-do page: the flow definition, the app's name and icon, its to-do count and rows.
 */
public class WorkBenchWorkListModuleEntity {
    private String definition_id;
    private String menu_name;
    private String menu_icon;
    /**
     * Stored on its own, apart from data, so it need not equal data.size(); nothing here keeps the
     * two in step.
     */
    private int count;
    /**
     * Null until set; a block with no rows may leave it null.
     */
    private List<WorkBenchWorkListModuleItemEntity> data;

    public String getDefinition_id() {
        return definition_id;
    }

    public void setDefinition_id(String definition_id) {
        this.definition_id = definition_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_icon() {
        return menu_icon;
    }

    public void setMenu_icon(String menu_icon) {
        this.menu_icon = menu_icon;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WorkBenchWorkListModuleItemEntity> getData() {
        return data;
    }

    public void setData(List<WorkBenchWorkListModuleItemEntity> data) {
        this.data = data;
    }
}
