/*
 * A title and a checked flag, exposed through getters only.
 */
package com.altano.coreflow.info.model;

public class InfoGroupItemBean {
    private String title;
    private boolean checked;
    public boolean isChecked() {
        return checked;
    }

    public String getTitle() {
        return title;
    }

}
