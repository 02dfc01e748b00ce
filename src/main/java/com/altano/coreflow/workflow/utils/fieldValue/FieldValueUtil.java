/*
 * Builds the display text for a raw field value from its Schema. getShowValue turns null into "".
 * For a schema with a datasource, it first splits the value into keys and cuts the "#@" suffix.
 * Then getValue picks a formatter by schema type, once per key. Most formatters catch parse
 * failures, log them and fall back to the raw string, so a bad value still shows as it was stored.
 */
package com.altano.coreflow.workflow.utils.fieldValue;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.metadata.LocMode;
import com.altano.coreflow.workflow.core.models.metadata.NumberMode;
import com.altano.coreflow.workflow.core.utils.DateTimeUtil;
import com.altano.coreflow.workflow.core.utils.NumToCN;
import com.altano.coreflow.workflow.core.utils.RichTextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 总值显示类
 */
public class FieldValueUtil {

    /**
     * The schema must be non-null. Only a null value is replaced, with "".
     */
    public static String getShowValue(Schema schema, String value) {
        if (value == null) {
            value = "";
        }
        //处理从数据源选择字段值
        if (!TextUtils.isEmpty(schema.getDatasource())) {
            return getDatasourceShowValue(schema, value);
        } else {
            return getValue(schema, value);
        }
    }

    /** 按字段类型获取显示值 */
    private static String getValue(Schema schema, String value) {
        // A type string not listed here returns the value unchanged. A null type would throw
        // NullPointerException, because a switch on a null String does.
        switch (schema.getType()) {
            case "string":
                return getStringShowValue(schema, value);
            case "text":
                return getTextShowValue(schema, value);
            case "radio":
                return getRadioShowValue(schema, value);
            case "multiple":
                return getMultipleShowValue(schema, value);
            case "attach":
                return getAttachmentShowValue(schema, value);
            case "datetime":
                return getDateTimeShowValue(schema, value);
            case "userinfo":
                return getUserinfoShowValue(schema, value);
            case "loc":
                return getLocShowValue(schema, value);
            case "number":
                return getNumberShowValue(schema, value);
            case "identifier":
                return getIdentifierShowValue(schema, value);
            case "zone":
                return getZoneShowValue(schema, value);
            case "org":
                return getOrgShowValue(schema, value);
        }
        return value;
    }


    private static String getDatasourceShowValue(Schema schema, String value) {
        try {
            // Unlike FieldUtil.filterValue, each key is also formatted by type before joining.
            // With type "string", ["a#@1","b"] shows as "a,b". A null or empty array gives "", and
            // any exception falls back to the raw value.
            if (value.startsWith("[")) {
                List<String> keys = JSON.parseArray(value, String.class);
                if (keys != null && !keys.isEmpty()) {
                    //如果长度大于1则遍历获得value
                    StringBuilder valueStr = new StringBuilder();
                    int keySize = keys.size();
                    for (int i = 0; i < keySize; i++) {
                        String key = keys.get(i);
                        if (key.contains("#@")) {
                            // The cut is at the last "#@", so "x#@y#@z" passes "x#@y" to the
                            // formatter.
                            valueStr.append(getValue(schema, key.substring(0, key.lastIndexOf("#@"))));//截取取值部分
                        } else {
                            valueStr.append(getValue(schema, key));
                        }
                        if (i != keySize - 1) {
                            valueStr.append(",");
                        }
                    }
                    return valueStr.toString();
                } else {
                    return "";
                }
            } else if (value.contains("#@")) {//处理从数据源选择，选择单个的key
                return getValue(schema, value.substring(0, value.lastIndexOf("#@")));
            } else {
                return getValue(schema, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getStringShowValue(Schema schema, String value) {
        // Strips HTML markup and decodes entities, so "a&amp;b" shows as "a&b".
        return Html.fromHtml(value).toString();
    }

    /**
     * The three filters run before Html.fromHtml, so they see the raw markup and entities. Only
     * the final step strips tags and decodes entities.
     */
    private static String getTextShowValue(Schema schema, String value) {
        String text = RichTextUtil.filterValue(value);
        text = PrimaryKeyUtils.valueFilter(text);
        text = PrimaryKeyUtils.checkAtUser(text);
        text = Html.fromHtml(text).toString();
        return text;
    }

    private static String getRadioShowValue(Schema schema, String value) {
        return value;
    }

    private static String getMultipleShowValue(Schema schema, String value) {
        // A JSON array is joined with commas: ["a","b"] gives "a,b" and [] gives "". Values that
        // are not arrays, or that fail to parse, come back unchanged.
        if (!TextUtils.isEmpty(value) && value.startsWith("[")) {
            try {
                List<String> values = JSON.parseArray(value, String.class);
                StringBuilder valueStr = new StringBuilder();
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    valueStr.append(values.get(i));
                    if (i != size - 1) {
                        valueStr.append(",");
                    }
                }
                return valueStr.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
        } else {
            return value;
        }
    }

    private static String getAttachmentShowValue(Schema schema, String value) {
        if (!TextUtils.isEmpty(value) && value.startsWith("[")) {
            try {
                List<String> values = JSON.parseArray(value, String.class);
                StringBuilder valueStr = new StringBuilder();
                int size = values.size();
                for (int i = 0; i < size; i++) {
                    String fileId = values.get(i);
                    if (fileId.contains("_")) {
                        // Only the text after the first underscore is kept, so "12_report_v2.pdf"
                        // shows as "report_v2.pdf". Ids without an underscore are shown whole.
                        fileId = fileId.substring(fileId.indexOf("_") + 1, fileId.length());
                    }
                    valueStr.append(fileId);
                    if (i != size - 1) {
                        valueStr.append(",");
                    }
                }
                return valueStr.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    @SuppressLint("SimpleDateFormat")
    private static String getDateTimeShowValue(Schema schema, String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        // The value is parsed and formatted again with the same schema pattern. A value that
        // doesn't match the pattern throws, is logged and comes back unchanged. SimpleDateFormat
        // parses leniently by default, so out-of-range fields can roll over into the next unit.
        String dateFormatStr = DateTimeUtil.getTimeFormat(schema);
        try {
            SimpleDateFormat targetDateFormat = new SimpleDateFormat(dateFormatStr);
            Date date = targetDateFormat.parse(value);
            value = targetDateFormat.format(date);
            return value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getUserinfoShowValue(Schema schema, String value) {
        //处理取值中包含displayValue的情况
        try {
            // JSON parsing is tried only when the text "displayValue" appears anywhere in the
            // string. The result is the top-level displayValue entry, which can be null if that
            // key is nested. A parse failure keeps the original value.
            if (value.contains("displayValue")) {
                JSONObject jsonObject = JSON.parseObject(value);
                value = jsonObject.getString("displayValue");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getLocShowValue(Schema schema, String value) {
        LocMode.DefaultBean.ValueBean valueBean;
        try {
            // If the value is not a JSON object, or it parses to null, the exception is caught and
            // the raw string is shown instead of the mark.
            valueBean = JSON.parseObject(value, LocMode.DefaultBean.ValueBean.class);
            return valueBean.getMark();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getNumberShowValue(Schema schema, String value) {
        // A default NumberMode stands in when the metadata is empty or fails to parse, so
        // getNumber_upper can always be read.
        NumberMode metaDataObject = new NumberMode();
        try {
            if (!TextUtils.isEmpty(schema.getMetadata())) {
                metaDataObject = JSON.parseObject(schema.getMetadata(), NumberMode.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only number_upper equal to 1 sends the value through NumToCN.getCnStr. If that throws,
        // the plain value is returned.
        boolean isUpper = metaDataObject.getNumber_upper() == 1; //是否大写
        if (isUpper) {
            try {
                return NumToCN.getCnStr(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private static String getIdentifierShowValue(Schema schema, String value) {
        return value;
    }

    private static String getZoneShowValue(Schema schema, String value) {
        //处理取值中包含displayValue的情况
        try {
            if (value.contains("displayValue")) {
                JSONObject jsonObject = JSON.parseObject(value);
                value = jsonObject.getString("displayValue");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    private static String getOrgShowValue(Schema schema, String value) {
        //处理取值中包含displayValue的情况
        try {
            // Same handling as the zone and userinfo formatters. A value without "displayValue",
            // or one that fails to parse, is returned unchanged.
            if (value.contains("displayValue")) {
                JSONObject jsonObject = JSON.parseObject(value);
                value = jsonObject.getString("displayValue");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
