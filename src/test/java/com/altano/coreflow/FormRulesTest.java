/*
 * Checks three helpers directly, without a server. ConditionUtil.matchRule decides from a field's
 * parsed display and required rules whether a change to a named field concerns that field.
 * ColorValueUtil.getMatchColorValue picks the colour rule whose table, field and operator accept a
 * value. FieldValueFormatter turns stored values into card text. Inputs are built inline, and the
 * rule helper puts every colour rule on table t1 so that a value from another table can be shown
 * to miss.
 */
package com.altano.coreflow;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.utils.FieldValueFormatter;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.colorvalue.ColorValue;
import com.altano.coreflow.workflow.core.models.metadata.StringModel;
import com.altano.coreflow.workflow.core.utils.ColorValueUtil;
import com.altano.coreflow.workflow.core.utils.ConditionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The rules the form jobs rest on: which field changes re-check a field, colour
 * rules on a field's value, and how stored values are shown in list cards.
 */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    @Test
    public void aFieldIsRecheckedOnlyWhenItsRulesNameTheChangedField() {
        // The two rules use different combiners ("and" and "or") and each names one field, so the
        // asserts below show that both rule kinds are searched for the changed field.
        StringModel metadata = JSON.parseObject("{\"displayable_rule\":{\"type\":\"and\",\"conditions\":[{\"field\":\"f1\"}]},"
                + "\"required_rule\":{\"type\":\"or\",\"conditions\":[{\"field\":\"f3\"}]}}", StringModel.class);
        assertTrue(ConditionUtil.matchRule(metadata, "f1"));
        assertTrue(ConditionUtil.matchRule(metadata, "f3"));
        // f2 appears in neither rule, so no recheck is needed even though the metadata has rules.
        assertFalse(ConditionUtil.matchRule(metadata, "f2"));
        // An empty field name and null metadata both give false instead of throwing.
        assertFalse(ConditionUtil.matchRule(metadata, ""));
        assertFalse(ConditionUtil.matchRule(null, "f1"));
    }

    @Test
    public void colourRulesMatchByFieldAndOperator() {
        ColorValue over100 = rule("amount", "大于", "100", "#ff0000");
        ColorValue vip = rule("level", "包含", "VIP", "#00ff00");
        ColorValue exact = rule("state", "等于", "done", "#0000ff");
        List<ColorValue> rules = Arrays.asList(over100, vip, exact);

        // "150" meets 大于 "100" and "80" on the next line does not; as plain text "80" would sort
        // after "100", so this pair shows the comparison is numeric.
        assertSame(over100, ColorValueUtil.getMatchColorValue(new ColorValue("t1", "amount", "number", "150"), rules));
        assertNull(ColorValueUtil.getMatchColorValue(new ColorValue("t1", "amount", "number", "80"), rules));
        // "SVIP" contains "VIP", so 包含 is a substring test rather than equality.
        assertSame(vip, ColorValueUtil.getMatchColorValue(new ColorValue("t1", "level", "string", "SVIP"), rules));
        // 等于 needs the whole value to match, here "done" against "done".
        assertSame(exact, ColorValueUtil.getMatchColorValue(new ColorValue("t1", "state", "string", "done"), rules));
        // Same field and a matching value, but table t2 differs from the rules' t1, so no rule
        // applies.
        assertNull(ColorValueUtil.getMatchColorValue(new ColorValue("t2", "amount", "number", "150"), rules));
        assertNull(ColorValueUtil.getMatchColorValue(new ColorValue("t1", "other", "number", "150"), rules));
        // A null rule list gives null rather than an exception.
        assertNull(ColorValueUtil.getMatchColorValue(new ColorValue("t1", "amount", "number", "150"), null));
    }

    @Test
    public void cardValuesAreShownUnwrapped() {
        // The cast picks the single-argument overload; a null value is shown as an empty string.
        assertEquals("", FieldValueFormatter.format((String) null));
        Schema user = new Schema();
        user.setType("userinfo");
        // For a userinfo schema the stored JSON is unwrapped to its displayValue, so the card
        // shows the name and not the id u1.
        assertEquals("张三", FieldValueFormatter.format(user, "{\"displayValue\":\"张三\",\"value\":\"u1\"}"));
        // With no schema the text is passed through unchanged.
        assertEquals("plain", FieldValueFormatter.format((Schema) null, "plain"));
    }

    /**
     * Rules carry the operator and colour on top of the table, field and value a ColorValue is
     * built with; the type is left null because only looked-up values carry one here.
     */
    private static ColorValue rule(String field, String symbol, String value, String color) {
        ColorValue rule = new ColorValue("t1", field, null, value);
        rule.setSymbol(symbol);
        rule.setColor(color);
        return rule;
    }
}
