package com.galveza.component_datapicker.bottomsheet.datetime;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * A date-and-time picker in a dialog: the user sets a day and a time, and "确定" hands the date to
 * the listener (which dismisses the dialog). Built with {@link Builder}.
 */
public class DateTimePicker extends DialogFragment {

    /**
     * The builder sets these fields directly on the fragment; onCreateDialog reads them when it
     * builds the dialog.
     */
    private FragmentManager fragmentManager;
    private DateTimeListener listener;
    private String title;
    private Date initialDate = new Date();
    private boolean is24HourTime = true;
    private int mode;
    /** 3: year, month and day only; longer: the time of day too. */
    private int dateTimeLength = 5;
    private boolean bottom;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static class Builder {
        /**
         * One picker per builder: build() hands back this same instance every time.
         */
        private final DateTimePicker picker = new DateTimePicker();

        public Builder(FragmentManager fragmentManager) {
            picker.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            picker.title = title;
            return this;
        }

        public Builder setListener(DateTimeListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date date) {
            picker.initialDate = date;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            picker.is24HourTime = is24HourTime;
            return this;
        }

        /** Which fields show; kept for the callers, all modes show day and time. */
        public Builder setMode(int mode) {
            picker.mode = mode;
            return this;
        }

        /** 3 shows the day only (SlideDateTimePicker's callers); longer adds the time. */
        public Builder setDateTimeLength(int length) {
            picker.dateTimeLength = length;
            return this;
        }

        public DateTimePicker build() {
            return picker;
        }
    }

    public void show() {
        // Tagged with the class's simple name in the builder's fragment manager.
        show(fragmentManager, DateTimePicker.class.getSimpleName());
    }

    /** Shows the dialog at the bottom of the screen. */
    public void showBottom() {
        // Must be set before show(), because onCreateDialog reads it when the dialog is built.
        bottom = true;
        show();
    }

    /** The date and time the dialog's fields hold (midnight when the time is not shown). */
    public Date getPickedDate() {
        // Reads the live fields, so it works only after onCreateDialog has made them. Months are
        // 0-based in both DatePicker and Calendar.
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker == null ? 0 : timePicker.getHour(), timePicker == null ? 0 : timePicker.getMinute(), 0);
        // Seconds and milliseconds are zeroed, so 14:30 gives 14:30:00.000.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** Sets the fields to a date and time, as the user would. */
    public void setPickedDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // When only the day is shown there is no time field, and the time part of date is dropped.
        if (timePicker != null) {
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
        }
    }

    /** What "确定" does: hands the picked date to the listener. */
    public void confirm() {
        if (listener != null) {
            // With a null listener, the button only closes the dialog.
            listener.onDateTimeSet(this, getPickedDate());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        datePicker = new DatePicker(requireContext());
        layout.addView(datePicker);
        // Lengths of 3 or less leave out the time field, and getPickedDate then gives midnight.
        if (dateTimeLength > 3) {
            timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(is24HourTime);
            layout.addView(timePicker);
        }
        // Runs after both fields exist, so the time field is filled too.
        setPickedDate(initialDate);
        AlertDialog alert = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", (dialog, which) -> confirm())
                .setNegativeButton("取消", null)
                .create();
        // Moves the dialog only when showBottom asked for it and the dialog has a window.
        if (bottom && alert.getWindow() != null) {
            alert.getWindow().setGravity(Gravity.BOTTOM);
        }
        return alert;
    }
}
