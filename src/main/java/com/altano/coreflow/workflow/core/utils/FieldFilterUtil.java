/*
 * Static helpers that inspect and check workflow form fields: they decide whether raw value
 * strings count as empty, pick system or identifier fields out of a list, and test numeric values
 * against range and decimal-place rules. The list helpers never change the input list, and most
 * return a new list or map that is empty when the input is null or empty. The numeric checks write
 * their verdict into the field's isCheck and errorMessage, and checkNumMaximum may read bound
 * values from other fields held in FlowCache. The identifier helpers work in pairs:
 * filterIdentifierField collects schema ids, then removeIdentifierField or failIdentifierField
 * split a field list by those ids.
 */
package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.util.PrimaryKeyUtils;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.models.metadata.IdentifierMode;
import com.altano.coreflow.workflow.core.models.metadata.NumberMode;
import com.altano.coreflow.workflow.models.FlowCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class FieldFilterUtil {

    /**
     * A value is empty when it is null or "", or when it is one of the serialized empty forms
     * "[]", "[\"\"]", "{}", "null" or "\"\"". A JSON list holding one blank entry therefore counts
     * as empty, but " " or "[\"\",\"\"]" do not.
     */
    public static boolean isFieldEmpty(String value) {
        return TextUtils.isEmpty(value) || value.equals("[]")
                || value.equals("[\"\"]")
                || value.equals("{}")
                || value.equals("null")
                || value.equals("\"\"");
    }

    /**
     * Returns true as soon as one field holds a non-empty value. It returns false for a null or
     * empty list, or when every field is skipped or empty. Fields with no Value object or with
     * empty text are skipped before the schema is read; for all other fields getSchema() must be
     * non-null.
     */
    public static boolean isFieldListHasValue(List<Field> fields) {
        if(fields != null && fields.size() > 0) {
            for (Field field : fields) {
                Value value = field.getValue();
                if(value == null) {
                    continue;
                }
                String text = value.getValue();
                if(TextUtils.isEmpty(text)) {
                    continue;
                }

                // For "multiple" fields, the text between the first "[" and the following "]" is
                // kept with its quotes removed, so ["a#@1","b"] becomes a#@1,b. That string is
                // then judged by the final isFieldEmpty check.
                if("multiple".equals(field.getSchema().getType())) {
                    try {
                        if(!isFieldEmpty(text)) {
                            if(text.contains("[")) {
                                text = text.substring(text.indexOf("[")+1, text.indexOf("]"));
                                text = text.replace("\"", "");
                            }
                            String[] split = text.split(",");
                            for (int i = 0; i < split.length; i++) {
                                if(split[i].contains("#@"))
                                    split[i] = split[i].substring(0, split[i].indexOf("#@"));
                            }
                        }
                    } catch (Exception e) {
                        // This is reached when "[" has no later "]", because substring then gets
                        // an end index before its start. The text is passed through
                        // PrimaryKeyUtils.filterArr instead and then judged by the final check.
                        e.printStackTrace();
                        text = PrimaryKeyUtils.filterArr(text);
                    }
                } else if ("org".equals(field.getSchema().getType())){
                    // Org values may carry a "#@" suffix. The rest is parsed as JSON, its "real"
                    // entry is parsed again as a JSON object, and only that object's "orgs" string
                    // decides emptiness. Org fields always continue after this block, so a parse
                    // failure counts as empty and never reaches the final check.
                    try{
                        if(text.contains("#@"))
                            text = text.substring(0, text.indexOf("#@"));
                        JSONObject jsonObject = new JSONObject(text);

                        JSONObject real = new JSONObject(jsonObject.getString("real"));
                        String orgs = real.optString("orgs");
                        if(!isFieldEmpty(orgs))
                            return true;

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    continue;
                } else {
                    // Everything from the first "#@" on is dropped, so "abc#@12" is judged as
                    // "abc" and "#@12" as empty.
                    if(text.contains("#@"))
                        text = text.substring(0, text.indexOf("#@"));
                }

                if(!isFieldEmpty(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Percent-escapes characters that carry meaning in a URL. "%" is replaced first so that the
     * "%" signs added by the later replacements are not escaped again; for example "a?b&c" becomes
     * "a%3Fb%26c". A null argument throws.
     */
    public static String filterSpecialChar(String un) {
        un = un.replace("%","%25").replace("?","%3F").replace("&","%26")
                .replace("|","%124").replace("=","%3D").replace("#","%23").replace("/","%2F").replace("+","%2B");
        return un;
    }

    /**
     * 表单字段进行过滤系统类型的字段
     * @param fields
     * @return
     */
    public static List<Field> filterSystemField(List<Field> fields) {
        // The result is a new list and is never null. Fields with no schema are dropped along with
        // the "system" ones, and the input order is kept.
        List<Field> filterFields = new ArrayList<>();
        if(fields == null || fields.isEmpty()) {
            return filterFields;
        }
        for (Field field : fields) {
            if(field.getSchema() == null) {
                continue;
            }

            String type = field.getSchema().getType();
            if("system".equals(type)) {
                continue;
            }

            filterFields.add(field);

        }
        return filterFields;
    }


    /**
     * 表单字段进行过滤，而且只过滤单行编号的字段
     * @param fields
     * @return
     */
    public static List<String> filterIdentifierField(List<Field> fields) {
        List<String> filterFields = new ArrayList<>();
        if(fields == null || fields.isEmpty()) {
            return filterFields;
        }
        for (Field field : fields) {
            if(field.getSchema() == null) {
                continue;
            }
            String type = field.getSchema().getType();
            if(!"identifier".equals(type)) {
                continue;
            }

            // Only identifier fields that have a form position (see checkFieldIndex) and no
            // datasource are collected. The result holds schema ids, which removeIdentifierField
            // and failIdentifierField take as their second argument.
            if(!checkFieldIndex(field)) {
                continue;
            }

            if(!TextUtils.isEmpty(field.getSchema().getDatasource())) {
                continue;
            }


            filterFields.add(field.getSchema().getId());

        }
        return filterFields;
    }

    public static boolean checkFieldIndex(Field field) {
        // A field counts as placed unless its schema form index or its bind index is the string
        // "-1"; a null index passes. The schema must be non-null.
        return !"-1".equals(field.getSchema().getFormIndex()) && !"-1".equals(field.getBindIndex());
    }

    /**
     * 剔除单行编号的字段
     * @param fields
     * @param dataIdentifierIds
     * @return
     */
    public static List<Field> removeIdentifierField(List<Field> fields, List<String> dataIdentifierIds) {
        List<Field> noIdentifierFields = new ArrayList<>();
        if(fields == null || fields.isEmpty()) {
            return noIdentifierFields;
        }
        for (Field field : fields) {
            // Keeps fields whose schema id is not in the list. dataIdentifierIds and every schema
            // must be non-null, and duplicate fields are kept as duplicates.
            if(!dataIdentifierIds.contains(field.getSchema().getId())) {
                noIdentifierFields.add(field);
            }
        }
        return noIdentifierFields;
    }

    /**
     * 将单行编号的字段过滤出来，存储在map中
     * @param fields
     * @return
     */
    public static Map<String, String> filterIdentifierFieldMap(List<Field> fields) {
        Map<String, String> filterMap = new HashMap<>();
        if(fields == null || fields.isEmpty()) {
            return filterMap;
        }

        for (Field field : fields) {
            if(field.getSchema() == null) {
                continue;
            }
            String type = field.getSchema().getType();
            if(!"identifier".equals(type)) {
                continue;
            }

            if(!checkFieldIndex(field)) {
                continue;
            }

            // Unlike filterIdentifierField, fields with a datasource are included here. A field
            // with no Value object throws, and when two fields share a schema id the later value
            // replaces the earlier one.
            filterMap.put(field.getSchema().getId(), field.getValue().getValue());

        }
        return filterMap;
    }

    /**
     * 失败的单行编号字段
     * @param fields
     * @return
     */
    public static List<Field> failIdentifierField(List<Field> fields, List<String> identifierIds) {
        List<Field> failFields = new ArrayList<>();
        // A null field list throws, since there is no null check. The result follows the order of
        // fields, not the order of identifierIds.
        for (Field field : fields) {
            if(identifierIds.contains(field.getSchema().getId()))
                failFields.add(field);
        }
        return failFields;
    }

    /**
     * 编号控件是否可修改
     * @param field
     * @return
     */
    public static boolean identifierCanWrite(Field field) {
        // Missing identifier metadata falls back to a default IdentifierMode, so
        // MetaDataDecodeUtil.getChange for the field's table always makes the decision. Only a
        // change value of 1 means the field is editable.
        IdentifierMode identifierMode = SchemaUtil.getMetaDataModel(field.getSchema(), IdentifierMode.class);
        if(identifierMode == null)
            identifierMode = new IdentifierMode();

        int change = MetaDataDecodeUtil.getChange(identifierMode, field.table_id);
        return change == 1;
    }

    /**
     * 数字格式的大于等于，小于等于，取值范围
     * @param field
     * @param metaData
     */
    public static void checkNumMaximum(Field field, NumberMode metaData) {
        try {
            String value = field.getValue().getValue();
            // The value is passed through PrimaryKeyUtils.valueFilter before parsing. A null
            // Value, an unparseable number or an unresolved bound throws and lands in the catch
            // below.
            double number = Double.parseDouble(PrimaryKeyUtils.valueFilter(value));
            String max = "", maxValueType = "", maxType = "", min = "", minValueType = "", minType = "";
            if(metaData.getRange() != null) {
                NumberMode.RangeBean range = metaData.getRange();
                max = range.getMax();
                maxValueType = range.getMaxValueType();
                maxType = metaData.getRange().getMaxType();
                min = range.getMin();
                minValueType = range.getMinValueType();
                minType = metaData.getRange().getMinType();
            }

            // When a bound's value type is "field", max or min holds another field's schema id.
            // That field is looked up in FlowCache under id + "_" + table_id, and its filtered
            // value becomes the bound. If the field is missing, the id stays in place, parseDouble
            // fails, and the field gets the "must be a number" message.
            if("field".equals(maxValueType) && !TextUtils.isEmpty(max)) {
                Field fieldMax = FlowCache.getInstance().getField(max + "_" + field.table_id);
                if(fieldMax != null && fieldMax.getValue() != null) {
                    max = PrimaryKeyUtils.valueFilter(fieldMax.getValue().getValue());
                }
            }
            // An empty max defaults to 65535 and an empty min defaults to -1 below. These defaults
            // only take part when the matching type is set.
            double maxNumber = TextUtils.isEmpty(max) ? 65535 : Double.parseDouble(max);

            if("field".equals(minValueType) && !TextUtils.isEmpty(min)) {
                Field fieldMin = FlowCache.getInstance().getField(min + "_" + field.table_id);
                if(fieldMin != null && fieldMin.getValue() != null) {
                    min = PrimaryKeyUtils.valueFilter(fieldMin.getValue().getValue());
                }
            }

            double minNumber = TextUtils.isEmpty(min) ? -1 : Double.parseDouble(min);
            // minType selects the lower test: empty ignores min entirely, "notless" means >=, and
            // any other value means >. maxType works the same way: empty ignores max, "less" means
            // <, and any other value means <=. Example: min "0" notless, max "10" less and value
            // 10 fails with the 大于等于0且小于10 message. Messages show the bound strings, not the
            // parsed numbers.
            if(TextUtils.isEmpty(minType)) {
                if(TextUtils.isEmpty(maxType)) {
                    field.isCheck = true;
                    field.errorMessage = "";
                } else {
                    if("less".equals(maxType)) {
                        if(number < maxNumber) {
                            field.isCheck = true;
                            field.errorMessage = "";
                        } else {
                            field.isCheck = false;
                            field.errorMessage = "【"+field.getSchema().getTitle()+"】必须小于"+max+" ！";
                        }
                    } else {
                        if(number <= maxNumber){
                            field.isCheck = true;
                            field.errorMessage = "";
                        } else {
                            field.isCheck = false;
                            field.errorMessage = "【"+field.getSchema().getTitle()+"】必须小于等于"+max+" ！";
                        }
                    }
                }
            } else {
                if("notless".equals(minType)) {
                    if(TextUtils.isEmpty(maxType)) {
                        if(number >= minNumber){
                            field.isCheck = true;
                            field.errorMessage = "";
                        } else {
                            field.isCheck = false;
                            field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于等于"+min+" ！";
                        }
                    } else {
                        if("less".equals(maxType)) {
                            if(number >= minNumber && number < maxNumber)
                            {
                                field.isCheck = true;
                                field.errorMessage = "";
                            } else {
                                field.isCheck = false;
                                field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于等于"+min+"且小于"+max+" ！";
                            }
                        } else {
                            if(number >= minNumber && number <= maxNumber) {
                                field.isCheck = true;
                                field.errorMessage = "";
                            } else {
                                field.isCheck = false;
                                field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于等于"+min+"且小于等于"+max+" ！";
                            }
                        }
                    }
                } else {
                    if(TextUtils.isEmpty(maxType)) {
                        if(number > minNumber){
                            field.isCheck = true;
                            field.errorMessage = "";
                        } else {
                            field.isCheck = false;
                            field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于"+min+" ！";
                        }
                    } else {
                        if("less".equals(maxType)) {
                            if(number > minNumber && number < maxNumber) {
                                field.isCheck = true;
                                field.errorMessage = "";
                            } else {
                                field.isCheck = false;
                                field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于"+min+"且小于"+max+" ！";
                            }
                        } else {
                            if(number > minNumber && number <= maxNumber) {
                                field.isCheck = true;
                                field.errorMessage = "";
                            } else {
                                field.isCheck = false;
                                field.errorMessage = "【"+field.getSchema().getTitle()+"】须在 "+min+"～"+max+" 之间！";
                                field.errorMessage = "【"+field.getSchema().getTitle()+"】必须大于"+min+"且小于等于"+max+" ！";
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception marks the field invalid with the not-a-number message. getSchema()
            // must be non-null here as well.
            field.isCheck = false;
            field.errorMessage = "【"+field.getSchema().getTitle()+"】必须是个数字！";
        }
    }

    /**
     * 检查小数位的位数
     * @param field
     * @param metaData
     */
    public static void checkNumFix(Field field, NumberMode metaData) {
        String value = field.getValue().getValue();
        // Runs only when fix is set and the value contains "."; otherwise isCheck and errorMessage
        // are left unchanged. A pass sets isCheck to true, so calling this after checkNumMaximum
        // replaces a failed range result.
        if(!TextUtils.isEmpty(metaData.getFix()) && value.contains(".")) {
            // Digits after the first "." are counted: "3.145" with fix "2" has 3 decimals and
            // fails. A non-numeric fix throws NumberFormatException, which is not caught here.
            String decimals = value.substring(value.indexOf(".") + 1, value.length());
            int fix = Integer.parseInt(metaData.getFix());
            if (decimals.length() <= fix) {
                field.isCheck = true;
                field.errorMessage = "";
            } else {
                field.isCheck = false;
                field.errorMessage = "【"+field.getSchema().getTitle()+"】小数位数不能超过 "+fix+" ！";
            }
        }
    }



}
