/*
 * Time picker that finds the platform's internal hour and minute NumberPickers by reflection and
 * replaces their selection divider drawable. The ids are looked up by name in
 * com.android.internal.R$id, and every failure is swallowed, so the pickers can stay null.
 * setShowMinute checks for null before hiding the minute column.
 */
package com.galveza.component_datapicker.bottomsheet.datetime;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import androidx.core.view.NestedScrollingChild;

import com.galveza.component_datapicker.R;

import java.lang.reflect.Field;

/**
 * 输入输出:时分
 */
public class CustomTimePicker extends TimePicker implements NestedScrollingChild {
    private static final String LOG_TAG = "CustomTimePicker";

    NumberPicker hourPicker = null;
    NumberPicker minutePicker = null;

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 反射获取时分
        try {
            // Internal view ids are not public, so they are read as static int fields of the
            // internal R$id class.
            Class<?> internalIds = Class.forName("com.android.internal.R$id");

            Field hourField = internalIds.getField("hour");
            Field minuteField = internalIds.getField("minute");

            hourPicker = (NumberPicker) findViewById(hourField.getInt(null));
            minutePicker = (NumberPicker) findViewById(minuteField.getInt(null));

            Class<?> numberPickerClass = Class.forName("android.widget.NumberPicker");
            // The divider field is private in NumberPicker, so it is made accessible before being
            // replaced on both pickers.
            Field dividerField = numberPickerClass.getDeclaredField("mSelectionDivider");
            dividerField.setAccessible(true);
            dividerField.set(hourPicker, getResources().getDrawable(R.drawable.selection_divider));
            dividerField.set(minutePicker, getResources().getDrawable(R.drawable.selection_divider));

        } catch (Exception e) {
        }
    }

    /**
     * Passing false removes the minute column entirely (GONE). The call does nothing if the
     * reflection failed.
     */
    public void setShowMinute(boolean show) {
        if (minutePicker != null) {
            minutePicker.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setShowSecond(boolean show) {
        // 没有秒选择器，无需处理
    }
}
