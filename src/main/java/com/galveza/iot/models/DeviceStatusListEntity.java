/*
 * A Serializable holder of one host's status, code, company name and offline time, all as strings.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A host (mainframe) with its online status.
 */
public class DeviceStatusListEntity implements Serializable {

    /**
     * Free text with no fixed set of values in the shown code, so compare it by string equality.
     */
    private String status;
    private String mainframeCode;
    private String entName;
    /**
     * Text as received; it is not parsed into a date here.
     */
    private String offTime;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMainframeCode() {
        return mainframeCode;
    }

    public void setMainframeCode(String mainframeCode) {
        this.mainframeCode = mainframeCode;
    }

    public String getEntName() {
        return entName;
    }

    public void setEntName(String entName) {
        this.entName = entName;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

}
