/*
 * A Serializable holder of six strings for one company, with plain accessors and no logic.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * A monitored company; count is its alarm count, countAll the total of companies found.
 */
public class CompanyNameDataEntity implements Serializable {

    private String id;
    private String name;
    private String count;
    /**
     * Carried on every entry rather than on a wrapper, so a reader can take the total from any
     * row, for example the first.
     */
    private String countAll;
    private String legal;
    /**
     * Kept as the text received; no date format is applied here.
     */
    private String create_time;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCountAll() {
        return countAll;
    }

    public void setCountAll(String countAll) {
        this.countAll = countAll;
    }

    public String getLegal() {
        return legal;
    }

    public void setLegal(String legal) {
        this.legal = legal;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

}
