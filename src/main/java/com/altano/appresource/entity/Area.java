package com.altano.appresource.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A region (province, city or district) with its code and the regions under it.
 */
public class Area {
    private String code;
    private String name;
    private List<Area> subArea = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Area> getSubArea() {
        return subArea;
    }

    public void setSubArea(List<Area> subArea) {
        // A null list is replaced by an empty one. getSubArea therefore never returns null, and a
        // leaf region has an empty list.
        this.subArea = subArea == null ? new ArrayList<Area>() : subArea;
    }
}
