/*
 * A Serializable holder of a sensor's name, value, code, type and online flag.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A sensor at a location with its live value.
 */
public class SensorListEntity implements Serializable {
    private String name;
    private String value;
    private String code;
    private String type;
    /**
     * Defaults to false, so a sensor whose flag is never set reads as offline.
     */
    private boolean isOnline;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setIsOnline(boolean isOnline) {
        this.isOnline = isOnline;
    }
}
