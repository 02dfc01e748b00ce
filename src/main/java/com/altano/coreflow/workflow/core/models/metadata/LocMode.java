/*
 * Describes the default value of a location field as fastjson reads and writes it. DefaultBean
 * holds a type text and a ValueBean, and the ValueBean holds the mark text, the longitude and the
 * latitude, all kept as strings. Both nested beans are Serializable.
 */
package com.altano.coreflow.workflow.core.models.metadata;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Settings of a location field; its default and stored value are a point on the map with a
 * mark (the text shown) and the coordinates.
 */
public class LocMode extends MetaDataMode {
    /**
     * fastjson maps the JSON key "default" onto defaultX, because "default" is a Java keyword and
     * cannot be a field name; without the annotation the key would be looked up under the property
     * name defaultX.
     */
    @JSONField(name = "default")
    private DefaultBean defaultX;

    public DefaultBean getDefaultX() {
        return defaultX;
    }

    public void setDefaultX(DefaultBean defaultX) {
        this.defaultX = defaultX;
    }

    /**
     * The type text and the point are read and written together under the "default" key.
     */
    public static class DefaultBean implements Serializable {
        private String type;
        private ValueBean value;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ValueBean getValue() {
            return value;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }

        /**
         * The coordinates stay strings exactly as they were given, so nothing is parsed or rounded
         * here; an absent lng or lat stays null.
         */
        public static class ValueBean implements Serializable {
            private String mark;
            private String lng;
            private String lat;

            public String getMark() {
                return mark;
            }

            public void setMark(String mark) {
                this.mark = mark;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }
        }
    }
}
