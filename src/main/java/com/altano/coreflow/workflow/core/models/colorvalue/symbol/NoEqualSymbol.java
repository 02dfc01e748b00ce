/*
 * Inequality rule comparison that answers to two labels, returned in the order they are added.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class NoEqualSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("!=");
        list.add("不等于");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        // The two values are compared whole with equals, with no numeric parsing, unlike the
        // greater and less symbols.
        return !fieldValue.getValue().equals(ruleValue.getValue());
    }
}
