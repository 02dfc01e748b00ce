/*
 * Wraps one host's channel list under data. Each DataBean carries pass, status, title and offTime
 * as strings. Neither class implements Serializable, unlike SensorDetailEntity, which has the same
 * four fields.
 */
package com.galveza.iot.models;

import java.util.List;

/**
 * The channels of one host, as the server answers for a host code.
 */
public class SensorEntity {
    /**
     * Null until it is set, so check it before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created without a SensorEntity instance.
     */
    public static class DataBean {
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
}
