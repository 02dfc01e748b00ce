/*
 * Holds one pickable associated record: its id, a checked flag and a map of its values, all set
 * through setters.
 */
package com.altano.coreflow.info.model;

import java.util.Map;

public class InfoAssociateChooseData {
    /**
     * False until setCheck(true).
     */
    private boolean check;
    private String id;
    private Map<String,String> valueMap;
    public Map<String, String> setValueMap(Map<String,String> valueMap) {
        this.valueMap = valueMap;
        return null;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the stored map itself, or null before setValueMap.
     */
    public Map<String, String> getValueMap() {
        return valueMap;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public boolean isCheck() {
        return check;
    }

    public String getId() {
        return id;
    }

}
