/*
 * Cuts display names at the first "#@" marker and formats doubles as text with exactly two
 * decimals.
 */
package com.galveza.component_agricultural_trade.utils;

import java.text.DecimalFormat;

public class FieldUtils {
    public static String getExactName(String name) {
        if (name == null) {
            return "";
        }
        // Only the text before the first marker is kept, so "Apple#@12" yields "Apple"; a null
        // name yields an empty string.
        if (name.contains("#@")) {
            return name.substring(0, name.indexOf("#@"));
        }
        return name;
    }

    public static String set2Decimals(double value){
        DecimalFormat df = new DecimalFormat("0.00");
        return df.format(value);
    }
}
