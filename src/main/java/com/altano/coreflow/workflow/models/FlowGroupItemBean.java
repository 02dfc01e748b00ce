/*
 * Holds a title and a checked flag, readable only through getters.
 */
package com.altano.coreflow.workflow.models;

public class FlowGroupItemBean {
    private String title;
    private boolean checked;
    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

}
