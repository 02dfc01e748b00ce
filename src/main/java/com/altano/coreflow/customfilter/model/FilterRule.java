package com.altano.coreflow.customfilter.model;

public class FilterRule {
    private String value;
    private String symbol;
    private String type;
    private FilterRule.ValueBean valueX;
    private String title;
    private String table;
    private String field;
    public FilterRule(String p0, String p1, String p2, String p3, String p4) {
    }

    public String getField() {
        return field;
    }

    public String getTable() {
        return table;
    }

    public void setTitle(String p0) {
        this.title = p0;
    }

    public FilterRule.ValueBean getValueX() {
        return valueX;
    }

    public String getType() {
        return type;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public void setSymbol(String p0) {
        this.symbol = p0;
    }

    public Object setValue(String p0) {
        this.value = p0;
        return null;
    }

    public static class ValueBean {
    }

}
