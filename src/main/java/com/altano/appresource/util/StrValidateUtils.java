package com.altano.appresource.util;

import java.util.List;

/**
 * Checks a password against the enterprise's character rules: every rule of the first list must
 * hold, and at least one rule of the second list (when it has any).
 */
public class StrValidateUtils {

    public static boolean isValid(String password, List<String> involveAll, List<String> involveLeastOne) {
        if (password == null) {
            return false;
        }
        if (involveAll != null) {
            for (String rule : involveAll) {
                if (!PasswordRuleUtils.matches(password, rule)) {
                    return false;
                }
            }
        }
        if (involveLeastOne != null && !involveLeastOne.isEmpty()) {
            for (String rule : involveLeastOne) {
                if (PasswordRuleUtils.matches(password, rule)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }
}
