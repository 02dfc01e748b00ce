package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric less-or-equal operator; both sides are parsed to double with 0 as the fallback.
 */
public class LessOrEqualSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("小于等于");
        return list;
    }

    @Override
    public boolean match(ColorValue val1, ColorValue val2) {
        try {
            // Two unparsable values both become 0, so 0 <= 0 makes them match.
            double s1 = ParseUtils.parseDouble(val1.getValue(), 0d);
            double s2 = ParseUtils.parseDouble(val2.getValue(), 0d);
            if (s1 <= s2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
