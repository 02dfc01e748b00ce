/*
 * Has the same four fields as SensorEntity.DataBean (pass, status, title and offTime). Unlike
 * DataBean, it is Serializable, so it can travel in an Intent or a Bundle.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * One channel of a host.
 */
public class SensorDetailEntity implements Serializable {

    private String pass;
    private String status;
    private String title;
    private String offTime;

    public String getPass() {
        return pass;
    }

    public void setPass(String pass) {
        this.pass = pass;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOffTime() {
        return offTime;
    }

    public void setOffTime(String offTime) {
        this.offTime = offTime;
    }

}
