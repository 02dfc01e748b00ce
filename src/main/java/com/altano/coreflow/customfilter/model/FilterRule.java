package com.altano.coreflow.customfilter.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One condition of a custom filter: a field (of a table, or "workflow" for the instance's system
 * fields), its type, the operator (symbol: eq, neq, like, nlike, gt, lt, scope, custom, empty,
 * nempty, or a date span such as today) and the value; a range keeps its bounds in valueX.
 */
public class FilterRule implements Serializable {
    private String table;
    private String field;
    private String type;
    /**
     * Starts as "" so an unset value can be tested and sent without a null check. The
     * five-argument constructor stores whatever it is given.
     */
    private String value = "";
    private String symbol;
    private String title;
    /**
     * fastjson reads and writes this field under the key "value_x".
     */
    @JSONField(name = "value_x")
    private ValueBean valueX = new ValueBean();

    /**
     * Keeps the defaults: an empty value and empty bounds.
     */
    public FilterRule() {
    }

    /**
     * Leaves title unset and valueX at empty bounds. getRule sets the title afterwards.
     */
    public FilterRule(String table, String field, String type, String value, String symbol) {
        this.table = table;
        this.field = field;
        this.type = type;
        this.value = value;
        this.symbol = symbol;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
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

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ValueBean getValueX() {
        return valueX;
    }

    public void setValueX(ValueBean valueX) {
        // Null is accepted here; formatRuleValue puts an empty bounds object back.
        this.valueX = valueX;
    }

    /** The bounds of a range ("scope") or a custom date span. */
    public static class ValueBean implements Serializable {
        /**
         * Empty rather than null, so an unset bound is sent as "".
         */
        private String min = "";
        private String max = "";

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }
    }
}
