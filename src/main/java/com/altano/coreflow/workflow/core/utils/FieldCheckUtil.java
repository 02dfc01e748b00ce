package com.altano.coreflow.workflow.core.utils;

import android.text.TextUtils;

import com.altano.coreflow.workflow.core.models.validate.StringValidate;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Checks a text field's value against its validate rule (a named rule or the form's own regular
 * expression) and words the message the form shows when a check fails.
 */
public class FieldCheckUtil {
    /**
     * A local part, "@", a domain, and a last part of two or more letters.
     */
    static final String EMAIL = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$";
    /** A mobile number, or a fixed line with an optional area code and extension. */
    static final String TEL = "^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$";
    /**
     * Exactly six digits.
     */
    static final String POSTCODE = "^\\d{6}$";
    /** The 18-character unified social credit code of an enterprise. */
    static final String ENT_CODE = "^[0-9A-HJ-NPQRTUWXY]{2}\\d{6}[0-9A-HJ-NPQRTUWXY]{10}$";
    /**
     * Only the shape is checked: 17 digits and then a digit or X/x, or 15 digits.
     */
    static final String ID_NUMBER = "^\\d{17}[\\dXx]$|^\\d{15}$";

    /**
     * True when the value passes: an empty value, no rule, or an unknown rule with no regular
     * expression all pass; a regular expression that does not compile passes too (the form's
     * fault, not the user's).
     */
    public static boolean chechStringValue(String value, StringValidate validate) {
        if (TextUtils.isEmpty(value) || validate == null) {
            return true;
        }
        String pattern = patternOf(validate);
        if (pattern == null) {
            return true;
        }
        try {
            // matches() needs the whole trimmed value to fit, so a form's pattern without ^ and $
            // is still anchored at both ends.
            return Pattern.compile(pattern).matcher(value.trim()).matches();
        } catch (PatternSyntaxException e) {
            return true;
        }
    }

    /**
     * A named rule wins over the form's own regExp. With neither, the result is null and the value
     * passes.
     */
    static String patternOf(StringValidate validate) {
        String rule = validate.getRule();
        if (StringValidate.RULE_EMAIL.equals(rule)) return EMAIL;
        if (StringValidate.RULE_TEL.equals(rule)) return TEL;
        if (StringValidate.RULE_POSTCODE.equals(rule)) return POSTCODE;
        if (StringValidate.RULE_ENT_CODE.equals(rule)) return ENT_CODE;
        if (StringValidate.RULE_ID_NUMBER.equals(rule)) return ID_NUMBER;
        return TextUtils.isEmpty(validate.getRegExp()) ? null : validate.getRegExp();
    }

    public static String getEmptyErrorMsg(Object title) {
        // title is joined as text, so a null title prints as "null".
        return "【" + title + "】不能为空！";
    }

    /**
     * The form's own tip when it has one, else a message naming the rule.
     */
    public static String getStringErrorMsg(Object title, StringValidate validate) {
        if (validate != null && !TextUtils.isEmpty(validate.getTips())) {
            // The tip follows the title as written, with no punctuation added.
            return "【" + title + "】" + validate.getTips();
        }
        String what = "格式";
        if (validate != null) {
            String rule = validate.getRule();
            if (StringValidate.RULE_EMAIL.equals(rule)) what = "邮箱格式";
            else if (StringValidate.RULE_TEL.equals(rule)) what = "电话号码格式";
            else if (StringValidate.RULE_POSTCODE.equals(rule)) what = "邮政编码格式";
            else if (StringValidate.RULE_ENT_CODE.equals(rule)) what = "统一社会信用代码格式";
            else if (StringValidate.RULE_ID_NUMBER.equals(rule)) what = "身份证号格式";
        }
        return "【" + title + "】" + what + "不正确！";
    }

}
