/*
 * Writes a decimal amount in Chinese capital numerals. getCnStr rounds the text to cents and
 * writes the sign, the yuan and then the jiao and fen. integerPart writes the yuan in four-digit
 * groups, from the lowest group up, and sectionText writes each group. Both insert a single 零
 * where zeros are skipped.
 */
package com.altano.coreflow.workflow.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * A number written out in Chinese capital numerals as amounts are on forms, e.g. 1234.5 gives
 * "壹仟贰佰叁拾肆元伍角", 100 gives "壹佰元整", -3 gives "负叁元整". Text that is no number is
 * returned as it is.
 */
public class NumToCN {
    private static final String[] DIGITS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    private static final String[] UNITS = {"", "拾", "佰", "仟"};
    private static final String[] SECTIONS = {"", "万", "亿", "万亿"};

    public static String getCnStr(String number) {
        if (number == null || number.trim().isEmpty()) {
            return "";
        }
        BigDecimal value;
        try {
            // Commas are stripped and the value is rounded half up to cents, so "1,234.567"
            // becomes 1234.57.
            value = new BigDecimal(number.trim().replace(",", "")).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return number;
        }
        StringBuilder out = new StringBuilder();
        if (value.signum() < 0) {
            out.append("负");
            value = value.negate();
        }
        long integer = value.longValue();
        // Because the value was rounded first, cents is always 0 to 99; for 12.05, integer is 12
        // and cents is 5.
        int cents = value.subtract(BigDecimal.valueOf(integer)).movePointRight(2).intValue();
        if (integer == 0 && cents == 0) {
            return "零元整";
        }
        if (integer > 0) {
            out.append(integerPart(integer)).append("元");
        }
        int jiao = cents / 10;
        int fen = cents % 10;
        if (cents == 0) {
            out.append("整");
        } else {
            if (jiao > 0) {
                out.append(DIGITS[jiao]).append("角");
            } else if (integer > 0) {
                out.append("零");
            }
            if (fen > 0) {
                out.append(DIGITS[fen]).append("分");
            }
        }
        return out.toString();
    }

    /** 1234 gives "壹仟贰佰叁拾肆", 10001 gives "壹万零壹". */
    static String integerPart(long integer) {
        StringBuilder out = new StringBuilder();
        int section = 0;
        boolean zeroPending = false;
        while (integer > 0) {
            int part = (int) (integer % 10000);
            StringBuilder partText = new StringBuilder();
            if (part > 0) {
                partText.append(sectionText(part)).append(SECTIONS[section]);
                if (zeroPending) {
                    partText.append("零");
                }
                // A group below 1000 has leading zeros, so the next higher group ends with 零; for
                // 10001, the group 1 sets this, and the higher group writes "壹万零".
                zeroPending = part < 1000;
            } else {
                // An all-zero group needs a 零 only when a lower group has already been written, so
                // 100000001 gives "壹亿零壹".
                zeroPending = out.length() > 0;
            }
            out.insert(0, partText);
            integer /= 10000;
            section++;
        }
        String text = out.toString();
        return text.startsWith("零") ? text.substring(1) : text;
    }

    private static String sectionText(int part) {
        StringBuilder out = new StringBuilder();
        boolean zero = false;
        for (int i = 3; i >= 0; i--) {
            // A zero after a written digit waits for the next nonzero digit, so 1005 gives "壹仟零伍"
            // and trailing zeros add nothing.
            int digit = (int) (part / Math.pow(10, i)) % 10;
            if (digit == 0) {
                zero = out.length() > 0;
            } else {
                if (zero) {
                    out.append("零");
                    zero = false;
                }
                out.append(DIGITS[digit]).append(UNITS[i]);
            }
        }
        return out.toString();
    }
}
