/*
 * Checks the pure helpers under the workflow form: text validation by named rule or pattern,
 * amounts written as Chinese capitals, a calendar row's status, field ordering by formIndex, and
 * default values for number fields. These are plain static calls on literal input, except the
 * default test, which reads from the FlowCache singleton, so @After empties that cache and no
 * cached field reaches another test.
 */
package com.altano.coreflow;

import com.alibaba.fastjson.JSON;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.models.Schema;
import com.altano.coreflow.workflow.core.models.Value;
import com.altano.coreflow.workflow.core.models.metadata.def.DefaultBean;
import com.altano.coreflow.workflow.core.models.validate.StringValidate;
import com.altano.coreflow.workflow.core.utils.CalendarDateUtils;
import com.altano.coreflow.workflow.core.utils.DefValueUtil;
import com.altano.coreflow.workflow.core.utils.FieldCheckUtil;
import com.altano.coreflow.workflow.core.utils.FieldSorter;
import com.altano.coreflow.workflow.core.utils.NumToCN;
import com.altano.coreflow.workflow.models.FlowCache;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the form fields rest on: text rules, amounts in capitals, the
 * calendar row's state, the form's field order and a default taken from another field's cache key.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldRulesTest {

    @After
    public void clean() {
        FlowCache.getInstance().clearField();
    }

    /**
     * Builds a StringValidate with either a named rule or a regular expression; the unused one is
     * left null.
     */
    private static StringValidate validate(String rule, String regExp) {
        StringValidate validate = new StringValidate();
        validate.setRule(rule);
        validate.setRegExp(regExp);
        return validate;
    }

    @Test
    public void textRulesCheckNamedFormatsAndTheFormsOwnPattern() {
        // The tel rule accepts an 11-digit mobile number and an area code joined to a number by a
        // dash, and rejects a bare 5 digits.
        assertTrue(FieldCheckUtil.chechStringValue("13812345678", validate("tel", null)));
        assertTrue(FieldCheckUtil.chechStringValue("010-88886666", validate("tel", null)));
        assertFalse(FieldCheckUtil.chechStringValue("12345", validate("tel", null)));
        // The form's own pattern is case-sensitive here: AB-12 passes and ab-12 does not.
        assertTrue(FieldCheckUtil.chechStringValue("AB-12", validate(null, "[A-Z]{2}-\\d+")));
        assertFalse(FieldCheckUtil.chechStringValue("ab-12", validate(null, "[A-Z]{2}-\\d+")));
        // An empty value is left to the required check; a broken pattern is the form's fault.
        assertTrue(FieldCheckUtil.chechStringValue("", validate("email", null)));
        assertTrue(FieldCheckUtil.chechStringValue("x", validate(null, "([")));
        StringValidate tip = validate("postcode", null);
        tip.setTips("请填写6位邮编");
        // The message is built as the field title in 【】 followed by the rule's tips text.
        assertEquals("【邮编】请填写6位邮编", FieldCheckUtil.getStringErrorMsg("邮编", tip));
    }

    @Test
    public void amountsAreWrittenInCapitals() {
        // A zero 分 is dropped after 伍角; 10001 collapses its run of zeros to one 零 and, with no
        // fraction, ends in 整.
        assertEquals("壹仟贰佰叁拾肆元伍角", NumToCN.getCnStr("1234.5"));
        assertEquals("壹万零壹元整", NumToCN.getCnStr("10001"));
        // A negative amount starts with 负, and a zero 角 before a non-zero 分 is written as 零.
        assertEquals("负叁元零伍分", NumToCN.getCnStr("-3.05"));
        assertEquals("零元整", NumToCN.getCnStr("0"));
        // Input that isn't a number comes back unchanged.
        assertEquals("abc", NumToCN.getCnStr("abc"));
    }

    @Test
    public void aCalendarRowIsNotStartedRunningOrEndedAgainstTheServersTime() {
        // The third argument is the server's time, with seconds; a row is 未开始 before its start,
        // 进行中 between start and end, and 已结束 after its end.
        assertEquals("未开始", CalendarDateUtils.getStatus("2026-12-14 10:00", "2026-12-14 12:00", "2026-12-14 09:00:00"));
        assertEquals("进行中", CalendarDateUtils.getStatus("2026-12-14 10:00", "2026-12-14 12:00", "2026-12-14 11:00:00"));
        assertEquals("已结束", CalendarDateUtils.getStatus("2026-12-14 10:00", "2026-12-14 12:00", "2026-12-14 13:00:00"));
        // No end: the entry runs to the end of its day.
        assertEquals("进行中", CalendarDateUtils.getStatus("2026-12-14", "", "2026-12-14 23:00:00"));
        // Dates with and without a time part can be compared; here the first falls on the day
        // before the second, and the result is 1.
        assertEquals(1, CalendarDateUtils.compareDate("2026-12-13 08:00", "2026-12-14"));
        // The end boundary built for a bare date has the time part 23:59.
        assertEquals("23:59", CalendarDateUtils.getTimePart(CalendarDateUtils.buildBoundary("2026-12-14", "end"), "end"));
    }

    /**
     * Builds a number field of table t1; formIndex is passed as text, as the schema JSON carries
     * it.
     */
    private static Field field(String id, String formIndex, String value) {
        Field field = new Field();
        field.table_id = "t1";
        field.setSchema(JSON.parseObject("{\"id\":\"" + id + "\",\"type\":\"number\",\"formIndex\":\"" + formIndex + "\"}", Schema.class));
        Value v = new Value();
        v.setValue(value);
        field.setValue(v);
        return field;
    }

    @Test
    public void fieldsFollowTheFormsOrderAndUnplacedOnesGoLast() {
        List<Field> fields = new ArrayList<>(Arrays.asList(field("c", "3", ""), field("x", "-1", ""), field("a", "1", ""), field("b", "2", "")));
        // Sorts by formIndex ascending: 1, 2, 3 give a, b, c, and the -1 of x puts it last.
        FieldSorter.sort(fields);
        assertEquals("a", fields.get(0).getSchema().getId());
        assertEquals("b", fields.get(1).getSchema().getId());
        assertEquals("c", fields.get(2).getSchema().getId());
        assertEquals("x", fields.get(3).getSchema().getId());
    }

    @Test
    public void aNumberDefaultTakesTheNamedFieldOfTheSameTable() {
        // The cache key is the field id, then an underscore, then the table id; the cached value
        // 12.5#@0 yields the default 12.5, the part before #@.
        FlowCache.getInstance().putField("price_t1", field("price", "1", "12.5#@0"));
        DefaultBean fromField = JSON.parseObject("{\"type\":\"field\",\"value\":\"price\"}", DefaultBean.class);
        // A default of type field reads the named field from the same table as the target field,
        // so total in t1 picks up price_t1.
        assertEquals("12.5", DefValueUtil.getDefaultValueForNumber(fromField, field("total", "2", "")));
        DefaultBean custom = JSON.parseObject("{\"type\":\"custom\",\"value\":\"8\"}", DefaultBean.class);
        // A custom default returns its own value and needs no target field, so null is accepted.
        assertEquals("8", DefValueUtil.getDefaultValueForNumber(custom, null));
    }
}
