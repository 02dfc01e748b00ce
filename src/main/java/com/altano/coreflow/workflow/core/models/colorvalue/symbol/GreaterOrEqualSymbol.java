/*
 * Numeric greater-or-equal rule comparison: both values are parsed as doubles through ParseUtils,
 * and the field must be at least the rule.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class GreaterOrEqualSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("大于等于");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        try {
            double fieldNumber = ParseUtils.parseDouble(fieldValue.getValue(), 0d);
            double ruleNumber = ParseUtils.parseDouble(ruleValue.getValue(), 0d);
            // Equal numbers match here: 5.0 against 5.0 returns true, where GreaterSymbol returns
            // false.
            if (fieldNumber >= ruleNumber) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
