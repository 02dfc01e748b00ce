/*
 * Numeric strict less-than rule comparison: field and rule values are parsed as doubles and the
 * field must be below the rule.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class LessSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("小于");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        try {
            double fieldNumber = ParseUtils.parseDouble(fieldValue.getValue(), 0d);
            double ruleNumber = ParseUtils.parseDouble(ruleValue.getValue(), 0d);
            // Strict: a field of 3.0 against a rule of 3.0 does not match, while 2.9 does.
            if (fieldNumber < ruleNumber) {
                return true;
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, so a failed comparison reads as no match.
            e.printStackTrace();
        }

        return false;
    }
}
