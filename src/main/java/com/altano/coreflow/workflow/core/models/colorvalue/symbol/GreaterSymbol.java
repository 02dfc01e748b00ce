/*
 * Numeric strict greater-than rule comparison: field and rule values are parsed as doubles and the
 * field must exceed the rule.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class GreaterSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("大于");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        try {
            double fieldNumber = ParseUtils.parseDouble(fieldValue.getValue(), 0d);
            double ruleNumber = ParseUtils.parseDouble(ruleValue.getValue(), 0d);
            // Strict: a field of 5.0 against a rule of 5.0 does not match, while 5.1 does.
            if (fieldNumber > ruleNumber) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
