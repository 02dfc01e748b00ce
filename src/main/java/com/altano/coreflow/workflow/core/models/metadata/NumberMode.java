/*
 * Number field settings on top of the shared field metadata: a default value, a fix string, a
 * range and a number_upper int. Two public int constants with values 0 and 1 sit alongside them.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class NumberMode extends MetaDataMode {

    /**
     * number_upper is a plain int, so nothing in this class restricts it to these two values.
     */
    public static final int NUMBER_NORMAL = 0;
    public static final int NUMBER_CHINESE = 1;

    /**
     * Binds the JSON key "default", which cannot be a Java field name.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;
    /**
     * fix is stored as text; nothing in this class parses it.
     */
    private String fix;
    private RangeBean range;
    /**
     * Starts at 0, equal to NUMBER_NORMAL, when never set.
     */
    private int number_upper = 0;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public String getFix() {
        return fix;
    }

    public void setFix(String fix) {
        this.fix = fix;
    }

    public RangeBean getRange() {
        return range;
    }

    public void setRange(RangeBean range) {
        this.range = range;
    }

    public int getNumber_upper() {
        return number_upper;
    }

    public void setNumber_upper(int number_upper) {
        this.number_upper = number_upper;
    }

    /**
     * Same six String properties as DateTimeMode.RangeEntity but a separate class, so one cannot
     * be passed where the other is expected; min and max are kept as text and are not parsed or
     * compared here.
     */
    public static class RangeBean {

        private String min;
        private String max;
        private String maxValueType;
        private String minValueType;
        private String minType;
        private String maxType;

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

        public String getMaxValueType() {
            return maxValueType;
        }

        public void setMaxValueType(String maxValueType) {
            this.maxValueType = maxValueType;
        }

        public String getMinValueType() {
            return minValueType;
        }

        public void setMinValueType(String minValueType) {
            this.minValueType = minValueType;
        }

        public String getMinType() {
            return minType;
        }

        public void setMinType(String minType) {
            this.minType = minType;
        }

        public String getMaxType() {
            return maxType;
        }

        public void setMaxType(String maxType) {
            this.maxType = maxType;
        }
    }
}
