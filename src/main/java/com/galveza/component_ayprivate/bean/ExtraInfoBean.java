package com.galveza.component_ayprivate.bean;

/**
 * One extra user field: its label and value (fastjson bean).
 */
public class ExtraInfoBean {
    /**
     * Both fields stay null when missing from the data; the getters supply no default.
     */
    private String name;
    private String value;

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
}
