package com.altano.appresource.util;

import android.text.TextUtils;

import com.altano.appresource.entity.PasswordRules;

import java.util.ArrayList;
import java.util.List;

/**
 * The enterprise's password rules in words. A rule list arrives as names joined by commas
 * ("number,lowercase,uppercase,special"); a rule holds when the password has a character of that
 * kind.
 */
public class PasswordRuleUtils {

    public static List<String> parseRulesToList(String rules) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(rules)) {
            return list;
        }
        for (String rule : rules.split("[,;|]")) {
            if (!rule.trim().isEmpty()) {
                list.add(rule.trim());
            }
        }
        return list;
    }

    /** Whether the password has a character of the rule's kind; an unknown rule holds. */
    static boolean matches(String password, String rule) {
        String kind = kind(rule);
        for (char c : password.toCharArray()) {
            switch (kind) {
                case "number":
                    if (Character.isDigit(c)) return true;
                    break;
                case "lowercase":
                    if (Character.isLowerCase(c)) return true;
                    break;
                case "uppercase":
                    if (Character.isUpperCase(c)) return true;
                    break;
                case "special":
                    if (!Character.isLetterOrDigit(c) && !Character.isWhitespace(c)) return true;
                    break;
                default:
                    return true;
            }
        }
        return "unknown".equals(kind);
    }

    private static String kind(String rule) {
        String r = rule == null ? "" : rule.toLowerCase();
        if (r.contains("num") || r.contains("digit") || r.contains("数字")) return "number";
        if (r.contains("low") || r.contains("small") || r.contains("小写")) return "lowercase";
        if (r.contains("up") || r.contains("capital") || r.contains("大写")) return "uppercase";
        if (r.contains("spec") || r.contains("symbol") || r.contains("char") || r.contains("特殊")) return "special";
        return "unknown";
    }

    private static String label(String rule) {
        switch (kind(rule)) {
            case "number":
                return "数字";
            case "lowercase":
                return "小写字母";
            case "uppercase":
                return "大写字母";
            case "special":
                return "特殊字符";
            default:
                return rule;
        }
    }

    private static String join(List<String> rules) {
        StringBuilder builder = new StringBuilder();
        for (String rule : rules) {
            if (builder.length() > 0) {
                builder.append("、");
            }
            builder.append(label(rule));
        }
        return builder.toString();
    }

    /**
     * What the rules ask for: the length, the kinds that must all appear and those of which one must.
     */
    public static String parsePasswordTips(PasswordRules rules) {
        StringBuilder tips = new StringBuilder();
        if (rules.getCountLeast() > 0) {
            tips.append("密码长度不少于").append(rules.getCountLeast()).append("位");
        }
        List<String> all = parseRulesToList(rules.getInvolveAll());
        List<String> one = parseRulesToList(rules.getInvolveLeastOne());
        String rest = localVerifyTips(all, one);
        if (!rest.isEmpty()) {
            tips.append(tips.length() > 0 ? "，" : "").append(rest);
        }
        return tips.toString();
    }

    public static String localVerifyTips(List<String> involveAll, List<String> involveLeastOne) {
        StringBuilder tips = new StringBuilder();
        if (involveAll != null && !involveAll.isEmpty()) {
            tips.append("必须包含").append(join(involveAll));
        }
        if (involveLeastOne != null && !involveLeastOne.isEmpty()) {
            tips.append(tips.length() > 0 ? "，" : "").append("至少包含").append(join(involveLeastOne)).append("中的一种");
        }
        return tips.toString();
    }
}
