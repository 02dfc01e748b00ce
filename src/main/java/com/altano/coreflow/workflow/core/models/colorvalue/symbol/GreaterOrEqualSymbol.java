package com.altano.coreflow.workflow.core.models.colorvalue.symbol;

import com.altano.base.utils.ParseUtils;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric operator; both values go through ParseUtils with 0 as the fallback for unparsable text.
 */
public class GreaterOrEqualSymbol implements Symbol {
    @Override
    public List<String> getSymbol() {
        List<String> list = new ArrayList<>();
        list.add("大于等于");
        return list;
    }

    @Override
    public boolean match(ColorValue val1, ColorValue val2) {
        try {
            // Unparsable or empty text falls back to 0, so "abc" >= "0" compares 0 >= 0 and
            // matches.
            double s1 = ParseUtils.parseDouble(val1.getValue(), 0d);
            double s2 = ParseUtils.parseDouble(val2.getValue(), 0d);
            if (s1 >= s2) {
                return true;
            }
        } catch (Exception e) {
            // Any exception is only printed and the method returns false instead of throwing.
            e.printStackTrace();
        }
        return false;
    }
}
