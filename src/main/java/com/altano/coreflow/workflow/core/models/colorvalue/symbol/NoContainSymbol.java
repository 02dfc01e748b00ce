/*
 * Matches when the field's value does not contain the rule's value, the exact negation of
 * ContainSymbol's test.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class NoContainSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("不包含");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        // Argument order matters as in ContainSymbol: the field's value is the one searched.
        return !fieldValue.getValue().contains(ruleValue.getValue());
    }
}
