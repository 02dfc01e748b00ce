/*
 * Matches a rule when the field's value contains the rule's value.
 */
package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

public class ContainSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        // A new list is built on every call, so a caller that changes it affects no other call.
        List<String> list = new ArrayList<>();
        list.add("包含");
        return list;
    }

    @Override
    public boolean match(ColorValue fieldValue, ColorValue ruleValue) {
        // The field's value is searched for the rule's value, so swapping the arguments changes
        // the result.
        if(fieldValue.getValue().contains(ruleValue.getValue())){
            return true;
        }else {
            return false;
        }
    }
}
