package com.altano.appresource.entity;

import java.io.Serializable;

/**
 * One enterprise (space) the user belongs to, for the switch-enterprise list; check marks the current one.
 */
public class EntListBean implements Serializable {

    /**
     * No serialVersionUID is declared. Changing the fields changes the default one, and older
     * serialized copies then fail to read.
     */
    private String eid;
    private String value;
    private boolean check;

    public EntListBean() {
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

}
