/*
 * Names the type strings that a field schema can carry and tells whether a given type is one of
 * the user-defined kinds. isFieldByUser accepts exactly the twelve constants from TYPE_STRING
 * through TYPE_USERINFO; TYPE_SYSTEM and every other string give false.
 */
package com.altano.coreflow.workflow.core.models;

import android.text.TextUtils;

public class FieldType {

    /**
     * 自定义字段类型
     */
    public static final String TYPE_STRING = "string";

    public static final String TYPE_NUMBER = "number";

    public static final String TYPE_IDENTIFIER = "identifier";

    public static final String TYPE_TEXT = "text";

    public static final String TYPE_ZONE = "zone";

    public static final String TYPE_RADIO = "radio";

    public static final String TYPE_MULTIPLE = "multiple";

    public static final String TYPE_ATTACHMENT = "attach";

    public static final String TYPE_DATETIME = "datetime";

    public static final String TYPE_ORG = "org";

    public static final String TYPE_LOC = "loc";

    public static final String TYPE_USERINFO = "userinfo";

    /**
     * 系统字段类型
     */
    public static final String TYPE_SYSTEM = "system";


    public static boolean isFieldByUser(String type) {
        // Checked before the switch because switching on a null String throws
        // NullPointerException, so null and "" both return false.
        if (TextUtils.isEmpty(type)) {
            return false;
        } else {
            switch (type) {
                case TYPE_STRING:
                case TYPE_NUMBER:
                case TYPE_IDENTIFIER:
                case TYPE_TEXT:
                case TYPE_ZONE:
                case TYPE_RADIO:
                case TYPE_MULTIPLE:
                case TYPE_ATTACHMENT:
                case TYPE_DATETIME:
                case TYPE_ORG:
                case TYPE_LOC:
                case TYPE_USERINFO:
                    return true;
                default:
                    return false;
            }
        }
    }

}
