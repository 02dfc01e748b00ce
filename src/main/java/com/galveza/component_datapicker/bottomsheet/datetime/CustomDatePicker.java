/*
 * Date picker that reaches the platform's internal month, day and year NumberPickers by
 * reflection, so it can replace their selection divider drawable and hide the month or day column.
 * The ids are looked up by name in com.android.internal.R$id. Any exception in that process is
 * swallowed, and a picker that was never found stays null; the setters check for null before using
 * it.
 */
package com.galveza.component_datapicker.bottomsheet.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.NumberPicker;

import androidx.core.view.NestedScrollingChild;

import com.galveza.component_datapicker.R;

import java.lang.reflect.Field;

/**
 * 输入输出:年月日
 */
public class CustomDatePicker extends DatePicker implements NestedScrollingChild {

    private static final String LOG_TAG = "CustomDatePicker";

    private NumberPicker monthPicker = null;
    private NumberPicker dayPicker = null;
    private NumberPicker yearPicker = null;

    public CustomDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 反射获取年月日
        try {
            // Internal view ids are not public, so they are read as static int fields of the
            // internal R$id class.
            Class<?> internalIds = Class.forName("com.android.internal.R$id");

            Field monthField = internalIds.getField("month");
            Field dayField = internalIds.getField("day");
            Field yearField = internalIds.getField("year");

            monthPicker = (NumberPicker) findViewById(monthField.getInt(null));
            dayPicker = (NumberPicker) findViewById(dayField.getInt(null));
            yearPicker = (NumberPicker) findViewById(yearField.getInt(null));

            Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
            // mSelectionDivider is a private field, so setAccessible is required before it can be
            // written on each picker.
            Field dividerField = numberPickerClass.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(monthPicker, getResources().getDrawable(R.drawable.selection_divider));
            dividerField.set(dayPicker, getResources().getDrawable(R.drawable.selection_divider));
            dividerField.set(yearPicker, getResources().getDrawable(R.drawable.selection_divider));

        } catch (Exception e) {
        }
    }

    /**
     * Passing false removes the month column entirely (GONE). The call does nothing if the
     * reflection failed.
     */
    public void setShowMonth(boolean show) {
        if (monthPicker != null) {
            monthPicker.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setShowDay(boolean show) {
        if (dayPicker != null) {
            dayPicker.setVisibility(show ? VISIBLE : GONE);
        }
    }
}
