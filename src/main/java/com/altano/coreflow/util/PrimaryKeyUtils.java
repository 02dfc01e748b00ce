/*
 * Turns raw stored field values into display text for list entries, choosing the treatment by
 * field type. valueFilter is the shared step: it strips the "#@" index suffix from a plain value
 * or from each item of a JSON array. Type-specific branches then take a location's mark, an org or
 * user displayValue, attachment names after the first underscore, or rich text with @-mention
 * markup reduced to "@name" and HTML removed. Most branches log a parse failure and return an
 * empty string.
 */
package com.altano.coreflow.util;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.workflow.core.models.metadata.LocMode;
import com.altano.coreflow.workflow.core.utils.FieldFilterUtil;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/****
 * 获取主键值以用于显示在左侧展开列表（部分字段类型列表数据显示和在流程默认查询列表有区别。Web端获取到的列表数据需要经过一道转化）
 */
public class PrimaryKeyUtils {

    /**
     * A null value is treated as empty so every branch can call string methods. Unknown types go
     * through valueFilter only.
     */
    public static String getPrimaryKey(String xtype, String value) {
        if (value == null) {
            value = "";
        }
        if ("attach".equals(xtype)) {
            return filterAttachValue(value);
        } else if ("loc".equals(xtype)) {
            try {
                LocMode.DefaultBean.ValueBean bean = JSON.parseObject(valueFilter(value), LocMode.DefaultBean.ValueBean.class);
                return bean.getMark();
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("org".equals(xtype) || "userinfo".equals(xtype)) {
            try {
                // Only values containing the text displayValue are parsed as JSON; others are
                // shown after the suffix is stripped. A parse error gives an empty string.
                if (value.contains("displayValue")) {
                    JSONObject jsonObject = new JSONObject(valueFilter(value));
                    return jsonObject.getString("displayValue");
                } else {
                    return valueFilter(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if ("text".equals(xtype)) {
            /**
             * 处理表单富文本中
             *  @[名字](at:id)(type:user)将@[ 过滤
             */
            return Html.fromHtml(checkAtUser(valueFilter(RichTextUtil.filterValue(value)))).toString();
        } else if ("datetime".equals(xtype)) {
            // A datetime starting with "0" is shown as empty, e.g. "0000-00-00" gives "".
            if (value.startsWith("0")) {
                return "";
            } else {
                return valueFilter(value);
            }
        } else {
            return valueFilter(value);
        }
    }

    /**
     * 流程编辑态判断主字段值是否为空 ，需要先提取 displayValue，如果没有才是纯字段，不需要提取
     * @param value
     * @return
     */
    public static String getFlowPrimaryKey(String value) {
        String primaryKey = valueFilter(value);
        if (primaryKey.contains("displayValue")) {
            try {
                JSONObject jsonObject = new JSONObject(primaryKey);
                return jsonObject.getString("displayValue");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        // Values without displayValue are handled as rich text: markup is filtered, mentions are
        // reduced, and the HTML is turned into plain text.
        return Html.fromHtml(checkAtUser(RichTextUtil.filterValue(primaryKey))).toString();
    }

    /**
     * 附件只显示名字
     *
     * @param value
     * @return
     */
    public static String filterAttachValue(String value) {
        // Example: ["12_a.pdf","34_b_c.doc"] first becomes "12_a.pdf,34_b_c.doc" and then
        // "a.pdf,b_c.doc", since only the text up to the first underscore is dropped.
        value = filterArr(value);
        if (!TextUtils.isEmpty(value)) {
            StringBuffer res = new StringBuffer();
            String[] arr = value.split(",");
            for (int i = 0; i < arr.length; i++) {
                if (arr[i].contains("_")) {
                    arr[i] = arr[i].substring(arr[i].indexOf("_") + 1, arr[i].length());
                }
                res.append(arr[i] + ",");
            }
            // Drops the comma appended after the last name.
            res.replace(res.length() - 1, res.length(), "");
            return res.toString();
        }
        return "";
    }

    /**
     * 如果字段的值作为primarykey使用，后台需要在原值的基础上拼接一个#@+索引！显示时需要过滤掉这个索引在显示
     *
     * @param value 需要过滤的内容
     * @return 返回真实值
     */
    public static String valueFilter(String value) {
        // Example: "Alice#@2" becomes "Alice", and ["A#@0","B#@1"] is rebuilt as ["A","B"]. Null
        // or empty input returns "".
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        if (value.startsWith("[")) { //判断值是否为JSON数组—单选，多选，附件
            try {
                if (FieldFilterUtil.isFieldEmpty(value)) { //判断值是否为空的JSON数组
                    value = "";
                } else {
                    List<String> stringList = new ArrayList<>();
                    JSONArray jsonArray = new JSONArray(value);
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String item = jsonArray.get(i).toString();
                            if (item.contains("#@")) {
                                item = item.substring(0, item.indexOf("#@"));
                            }
                            stringList.add(item);
                        }
                        value = JSON.toJSONString(stringList);
                    }
                }
            } catch (Exception e) {
                // On a parse error the value is returned unchanged, with brackets and suffixes
                // still in place.
                e.printStackTrace();
            }
        } else if (value.contains("#@")) {
            value = value.substring(0, value.indexOf("#@"));
        }
        return value;
    }

    /***
     * 流程处理微标签
     * 处理@[名字](at:id)(type:xxx)将@[ 过滤
     * @param jsonWithAt
     * @return
     */
    public static String checkAtUser(String jsonWithAt) {

        if (TextUtils.isEmpty(jsonWithAt)) {
            return "";
        }
        try {
            // The reluctant groups stop at the first "]" and ")", so adjacent mentions match
            // separately. For example, @[Tom](at:5)(type:user) becomes @Tom.
            String regex = "@\\[(.+?)\\]\\(at:(.+?)\\)\\(type:(.+?)\\)";

            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(jsonWithAt);
            while (matcher.find()) {
                String atString = matcher.group();
                // replace swaps every occurrence of the same mention text, so identical repeated
                // mentions are all reduced in one pass.
                jsonWithAt = jsonWithAt.replace(atString, atString.split("]")[0].replace("[", ""));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonWithAt;
    }

    /**
     * json arr2str
     */
    public static String filterArr(String value) {
        // Null or empty input is returned as is, so null stays null.
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        if (value.startsWith("[")) { //判断值是否为JSON数组—单选，多选，附件
            try {
                // Items are joined with commas, e.g. ["a","b"] gives "a,b". A parse error leaves
                // the value unchanged.
                List<String> arr = JSON.parseArray(value, String.class);
                StringBuffer stringBuffer = new StringBuffer();
                int len = arr.size();
                for (int i = 0; i < len; i++) {
                    stringBuffer.append(arr.get(i));
                    if (i != len - 1) {
                        stringBuffer.append(",");
                    }
                }
                return stringBuffer.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }
}
