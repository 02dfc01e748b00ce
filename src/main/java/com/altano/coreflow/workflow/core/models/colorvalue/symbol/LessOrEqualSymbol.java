/*
 * Numeric less-or-equal rule comparison: field and rule values are parsed as doubles and the field
 * must not exceed the rule.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class LessOrEqualSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("小于等于");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        try {
            double fieldNumber = ParseUtils.parseDouble(fieldValue.getValue(), 0d);
            double ruleNumber = ParseUtils.parseDouble(ruleValue.getValue(), 0d);
            // Equal numbers match: 3.0 against 3.0 returns true, where LessSymbol returns false.
            if (fieldNumber <= ruleNumber) {
                return true;
            }
        } catch (Exception e) {
            // Exceptions are printed, not rethrown, so a failed comparison reads as no match.
            e.printStackTrace();
        }

        return false;
    }
}
