/*
 * A Serializable holder of a point's title, type, current value, unit, time range and two parallel
 * history lists. SensorHistroyActivity passes the first entity of a response to the chart, but
 * only when both lists are non-null.
 */
package com.galveza.iot.models;

import java.io.Serializable;
import java.util.List;

/**
 * A point's detail with its history: sort holds the times, data the values at those times.
 */
public class JianCeDetailEntity implements Serializable {
    private String title;
    private String type;
    private String value;
    private String unit;
    private String startTime;
    private String endTime;
    /**
     * Runs parallel to data: entry i of sort is the time of entry i of data. For example, sort
     * holding 10:00 and 10:05 with data holding 1.2 and 1.5 gives two points. Both lists should be
     * the same length.
     */
    private List<String> sort;
    private List<String> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<String> getSort() {
        return sort;
    }

    public void setSort(List<String> sort) {
        this.sort = sort;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
