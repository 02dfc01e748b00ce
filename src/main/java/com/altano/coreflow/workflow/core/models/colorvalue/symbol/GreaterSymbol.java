package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric strict-greater operator; values are parsed as doubles, so "10" > "9" is true although
 * the string order is the reverse.
 */
public class GreaterSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("大于");
        return list;
    }

    @Override
    public boolean match(ColorValue val1, ColorValue val2) {
        try {
            // Text that cannot be parsed counts as 0, so "x" > "-1" matches.
            double s1 = ParseUtils.parseDouble(val1.getValue(), 0d);
            double s2 = ParseUtils.parseDouble(val2.getValue(), 0d);
            if (s1 > s2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
