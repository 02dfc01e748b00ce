/*
 * Keeps a form's colour rules in the shared Cache under a per-screen key and picks the rule that
 * colours a field's value. cacheColorValue parses the "colorValue" JSON array from expend_config
 * and stores it under a key from getConditionKey. A list read back from that key can be passed,
 * with the field's current value, to getMatchColorValue, which tries the rules in list order and
 * returns the first that matches. setDrawableColor and getDrawable turn the chosen colour string
 * into a rounded background, and fall back to white when no colour is given.
 */
package com.altano.coreflow.workflow.core.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.base.cache.Cache;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.ContainSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.GreaterOrEqualSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.GreaterSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.LessOrEqualSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.LessSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.NoContainSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.NoEqualSymbol;
import com.altano.coreflow.workflow.core.models.colorvalue.symbol.Symbol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Colour rules of a form: cached per screen from the app's expend_config, and matched against a
 * field's shown value to colour its background.
 */
public class ColorValueUtil {

    /**
     * Operators other than equality, tried in this order by matches. The first entry whose
     * getSymbol() contains the rule's operator wins, so an operator that also appears in an
     * earlier entry's text goes to that earlier entry.
     */
    private static final List<Symbol> SYMBOLS = Arrays.asList(new ContainSymbol(), new NoContainSymbol(),
            new GreaterSymbol(), new GreaterOrEqualSymbol(), new LessSymbol(), new LessOrEqualSymbol(),
            new NoEqualSymbol());

    /** The record screen keeps its rules under the associated-record screen it extends. */
    public static String getConditionKey(Class<?> screen) {
        // isAssignableFrom covers the associated-record screen itself and every subclass of it, so
        // they all share one key.
        if (com.altano.coreflow.info.InfoAssociateDetailActivity.class.isAssignableFrom(screen)) {
            screen = com.altano.coreflow.info.InfoAssociateDetailActivity.class;
        }
        // The key is the prefix plus the fully qualified class name, so screens with the same
        // simple name in different packages keep separate rules.
        return "colorvalue_" + screen.getName();
    }

    /**
     * Reads the "colorValue" rules of expend_config and keeps them under key; no rules store an
     * empty list, so the screen's previous rules do not linger.
     */
    public static void cacheColorValue(JSONObject expendConfig, String key) {
        // Starts empty, so every path stores a list under the key, including a null config or a
        // parse failure.
        List<ColorValue> list = new ArrayList<>();
        if (expendConfig != null) {
            String rules = expendConfig.getString("colorValue");
            if (!TextUtils.isEmpty(rules)) {
                try {
                    // If parseArray throws or returns null (addAll then throws), the catch leaves
                    // the list empty.
                    list.addAll(JSON.parseArray(rules, ColorValue.class));
                } catch (Exception e) {
                    // unreadable rules colour nothing
                }
            }
        }
        Cache.put(key, list);
    }

    /**
     * The first rule on the same table and field whose operator matches the value, or null.
     * "等于" (or an empty operator) compares the texts; the other operators go to their Symbol.
     */
    public static ColorValue getMatchColorValue(ColorValue value, List<ColorValue> rules) {
        // A null value or a null rule list matches nothing.
        if (value == null || rules == null) {
            return null;
        }
        for (ColorValue rule : rules) {
            // Field ids must be equal. TextUtils.equals treats two nulls as equal, so a rule with
            // no field matches a value with no field.
            if (rule == null || !TextUtils.equals(rule.getField(), value.getField())) {
                continue;
            }
            // A rule with an empty table applies to that field in any table. A rule that names a
            // table applies only to values from that table.
            if (!TextUtils.isEmpty(rule.getTable()) && !TextUtils.equals(rule.getTable(), value.getTable())) {
                continue;
            }
            // Rules are tried in list order and the first match wins, so earlier rules take
            // precedence when several cover the same value.
            if (matches(rule.getSymbol(), value, rule)) {
                return rule;
            }
        }
        return null;
    }

    private static boolean matches(String symbol, ColorValue value, ColorValue rule) {
        if (TextUtils.isEmpty(symbol) || "等于".equals(symbol)) {
            // Exact, case-sensitive String.equals: rule "A" matches value "A" but not "a". A null
            // field value never matches, even against a rule whose value is null.
            return value.getValue() != null && value.getValue().equals(rule.getValue());
        }
        // The first candidate whose getSymbol() contains the operator decides the result, through
        // its own match.
        for (Symbol candidate : SYMBOLS) {
            if (candidate.getSymbol().contains(symbol)) {
                return candidate.match(value, rule);
            }
        }
        // An operator that no Symbol recognises never matches.
        return false;
    }

    public static void setDrawableColor(GradientDrawable drawable, String color) {
        if (drawable == null || TextUtils.isEmpty(color)) {
            return;
        }
        try {
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB"; for example,
            // "#ff0000" gives opaque red.
            drawable.setColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // a malformed colour leaves the drawable as it is
        }
    }

    public static Drawable getDrawable(Context context, String color) {
        GradientDrawable drawable = new GradientDrawable();
        // A 4dp corner radius converted to pixels, e.g. 4 × 3.0 = 12 px on a density-3 screen.
        drawable.setCornerRadius(4 * context.getResources().getDisplayMetrics().density);
        // An empty colour falls back to white. A malformed one leaves the new drawable with no
        // fill colour set.
        setDrawableColor(drawable, TextUtils.isEmpty(color) ? "#ffffff" : color);
        return drawable;
    }
}
