/*
 * A Serializable holder of a point's live value, unit and alarm flag, all as strings.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A point's live value; alarm "0" is normal, "1" alarming.
 */
public class JianCeTimeData implements Serializable {

    private String value;
    private String unit;
    /**
     * A String, not a boolean, so compare it as text.
     */
    private String alarm;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAlarm() {
        return alarm;
    }

    public void setAlarm(String alarm) {
        this.alarm = alarm;
    }

}
