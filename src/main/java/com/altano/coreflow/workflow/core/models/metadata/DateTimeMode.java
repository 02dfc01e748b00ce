/*
 * Date/time field settings on top of the shared field metadata: a limit string, an optional range
 * and a default value, all mutable through plain accessors.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;

public class DateTimeMode extends MetaDataMode {

    /**
     * Kept as raw text; this class neither parses nor checks the date limit.
     */
    private String date_limit;
    private RangeEntity range;
    /**
     * Maps the JSON key "default" onto this field, since default is a Java keyword and cannot be a
     * field name.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;

    public String getDate_limit() {
        return date_limit;
    }

    public void setDate_limit(String date_limit) {
        this.date_limit = date_limit;
    }

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    public RangeEntity getRange() {
        return range;
    }

    public void setRange(RangeEntity range) {
        this.range = range;
    }


    /**
     * Range bounds kept as Strings, each bound paired with two type strings; nothing here parses
     * min or max or checks that min does not exceed max. NumberMode.RangeBean has the same six
     * properties but is a separate class, so one cannot stand in for the other.
     */
    public static class RangeEntity {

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
