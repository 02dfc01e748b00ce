/*
 * Turns a JSON result into a total count and a list of rows. Each row is a list of keyed items,
 * and each item holds one or more string values. Data's constructor walks one JSONObject: an array
 * value becomes one DataItemValue per element, and any other value becomes a single DataItemValue.
 * Fields are public and also have getters and setters. Nothing here fills totalCount or data.
 */
package com.altano.coreflow.info.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class DatasourceMagnifierResultModel {


    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Not computed from data. It keeps whatever was assigned, 0 by default.
     */
    public int totalCount;

    public List<Data> data;


    public static class Data {

        public List<DataItem> getDataItems() {
            return dataItems;
        }

        public void setDataItems(List<DataItem> dataItems) {
            this.dataItems = dataItems;
        }

        public List<DataItem> dataItems;


        /**
         * Items follow object.keySet() iteration order. For example, {"a":"x","b":["y","z"]}
         * yields item a with values [x] and item b with values [y, z].
         */
        public Data(JSONObject object) {
            List<DataItem> itemList = new ArrayList<>();
            for (String itemKey : object.keySet()) {
                Object itemValue = object.get(itemKey);
                if (itemValue instanceof JSONArray) {
                    List<String> itemValueList = new ArrayList<>();
                    JSONArray itemValueArray = (JSONArray) itemValue;
                    int itemValueSize = itemValueArray.size();
                    for (int i = 0; i < itemValueSize; i++) {
                        // Each element goes through getString, so numbers and nested objects
                        // arrive as text.
                        itemValueList.add(itemValueArray.getString(i));
                    }
                    itemList.add(new DataItem(itemKey, itemValueList));
                } else {
                    // Any non-array value, including a number or a nested object, becomes one
                    // string. For example, 5 becomes "5".
                    itemList.add(new DataItem(itemKey, object.getString(itemKey)));
                }
            }
            dataItems = itemList;
        }
    }

    public static class DataItem {

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public List<DataItemValue> getValue() {
            return value;
        }

        public void setValue(List<DataItemValue> value) {
            this.value = value;
        }

        String key;
        List<DataItemValue> value;

        /**
         * The value list always has exactly one entry.
         */
        public DataItem(String keyStr, String valueStr) {
            key = keyStr;
            value = new ArrayList<>();
            value.add(new DataItemValue(valueStr));
        }

        /**
         * One entry per string, in list order. An empty list gives an item with no values.
         */
        public DataItem(String keyStr, List<String> valueStr) {
            key = keyStr;
            value = new ArrayList<>();
            for (String s : valueStr) {
                value.add(new DataItemValue(s));
            }
        }
    }

    public static class DataItemValue {

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getDataItemString() {
            return dataItemString;
        }

        public void setDataItemString(String dataItemString) {
            this.dataItemString = dataItemString;
        }

        String value;
        /**
         * Defaults to the empty string, so a null input still leaves a non-null dataItemString.
         */
        String dataItemString = "";


        /**
         * Only dataItemString is set here. value stays null until setValue is called.
         */
        public DataItemValue(String dataItemStr) {
            if (dataItemStr != null) {
                dataItemString = dataItemStr;
            }
        }


    }
}
