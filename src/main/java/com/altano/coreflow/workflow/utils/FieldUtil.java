/*
 * Turns a form field's stored value into text for display, and finds the mapped fields linked to a
 * field. getRelationMapField looks up candidate fields in the FlowCache singleton. getShowValue
 * strips datasource key suffixes and otherwise returns the value unchanged. getFieldValueForSlave
 * formats number fields with NumberFormValueShow and runs every other type through the
 * PrimaryKeyUtils filters and HTML stripping. The remaining helpers null-guard values, cut
 * datasource suffixes and test a relation type flag.
 */
package com.altano.coreflow.workflow.utils;

import android.text.Html;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.inter.value.NumberFormValueShow;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.utils.SchemaUtil;
import com.altano.coreflow.workflow.models.FlowCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 字段工具类
 */
public class FieldUtil {
    /**
     * 获取字段关联的MAP字段
     */
    public static List<Field> getRelationMapField(Field field) {
        // The link must hold both ways: a candidate found in the cache is kept only if its own
        // control-field list names this field's schema id.
        List<Field> result = new ArrayList<>();
        List<String> relationMapFields = SchemaUtil.getRelationMapFields(field.getSchema());
        String table_id = field.table_id;
        String schemaId = field.getSchema().getId();
        for (String relationMapField : relationMapFields) {
            // The cache key is the relation map field id, an underscore, then this field's table
            // id, so "f1" in table "t9" is looked up as "f1_t9". Ids with no cached field are
            // skipped.
            Field mapField = FlowCache.getInstance().getField(relationMapField + '_' + table_id);
            if (mapField != null) {
                List<String> relationControlFields = SchemaUtil.getRelationControlFields(mapField.getSchema());
                if (relationControlFields.contains(schemaId)) {
                    result.add(mapField);
                }
            }
        }
        return result;
    }

    /**
     * 获得字段取值显示器
     */
    public static String getShowValue(Field field) {
        String fieldType = field.getSchema().getType();
        // Both a null Value object and a null inner value end up as "", so the string calls below
        // never see null.
        String value = field.getValue() != null ? field.getValue().getValue() : "";
        if (value == null) {
            value = "";
        }

        //数据源字段的取值处理
        if (!TextUtils.isEmpty(field.getSchema().getDatasource())) {
            return filterValue(value);
        }

        // Every case breaks without changing the value, so all types, listed or not, return the
        // raw value. A null type would throw NullPointerException, because a switch on a null
        // String does.
        switch (fieldType) {
            case "attach":
                break;
            case "datetime":
                break;
            case "identifier":
                break;
            case "loc":
                break;
            case "multiple":
                break;
            case "number":
                break;
            case "org":
                break;
            case "radio":
                break;
            case "string":
                break;
            case "text":
                break;
            case "userinfo":
                break;
            case "zone":
                break;
        }

        return value;
    }

    private static String filterValue(String value) {
        //处理从数据源选择，选择多个情况下key的情况
        try {
            // A JSON array such as ["a#@1","b"] becomes "a,b". A null or empty parse result gives
            // "". A parse failure is logged, and the original string is returned at the end.
            if (value.startsWith("[")) {
                List<String> keys = JSON.parseArray(value, String.class);
                if (keys != null && !keys.isEmpty()) {
                    //如果长度大于1则遍历获得value
                    StringBuilder valueStr = new StringBuilder();
                    int keySize = keys.size();
                    for (int i = 0; i < keySize; i++) {
                        String key = keys.get(i);
                        if (key.contains("#@")) {
                            // The cut is at the last "#@", so "x#@y#@z" keeps "x#@y".
                            valueStr.append(key, 0, key.lastIndexOf("#@"));
                        } else {
                            valueStr.append(key);
                        }
                        if (i != keySize - 1) {
                            valueStr.append(",");
                        }
                    }
                    return valueStr.toString();
                } else {
                    return "";
                }
            } else if (value.contains("#@")){//处理从数据源选择，选择单个的key
                return value.substring(0, value.lastIndexOf("#@"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for plain values with no "[" and no "#@", and after any exception.
        return value;
    }


    public static String getFieldValueForSlave(Field field, Schema fieldSchema) {
        // A null or empty schema type skips formatting, and the method returns "".
        if (!TextUtils.isEmpty(fieldSchema.getType())) {
            String fieldType = fieldSchema.getType();
            if ("number".equals(fieldType)) {
                NumberFormValueShow numberFormValueShow = new NumberFormValueShow();
                // The number branch formats the Field itself through getContentForUI, so it never
                // reads the raw string.
                return numberFormValueShow.getContentForUI(field, true);
            } else {
                // This reads the value through getFieldValue, so a missing value becomes "".
                String stringPrimaryKey = PrimaryKeyUtils.getPrimaryKey(fieldType, PrimaryKeyUtils.valueFilter(getFieldValue(field)));
                // The value goes through PrimaryKeyUtils.valueFilter, getPrimaryKey and filterArr
                // in that order. Html.fromHtml then removes markup and decodes entities from the
                // result.
                stringPrimaryKey = PrimaryKeyUtils.filterArr(stringPrimaryKey);
                return Html.fromHtml(stringPrimaryKey).toString();
            }
        }
        return "";
    }

    public static String getFieldValue(Field field) {
        //取得字段的value
        String value = field.getValue() != null ? field.getValue().getValue() : null;
        // A null Value object and a null inner value both become "".
        return value == null ? "" : value;
    }

    //过滤从数据源选择字段的设置值
    public static String filterDatasource(String value) {
        if (value.contains("#@")) {
            // Unlike filterValue, this cuts at the first "#@", so "a#@b#@c" yields "a" here but
            // "a#@b" there.
            return value.substring(0, value.indexOf("#@"));

        }
        return value;
    }

    //是否需要将options的值发送给后台
    public static boolean isNeedSendRelationRequest(int field_relation_type) {
        // Only the value 1 returns true; every other value, 0 and negatives included, returns
        // false.
        return field_relation_type == 1;
    }
}
