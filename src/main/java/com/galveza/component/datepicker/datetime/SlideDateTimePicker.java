package com.galveza.component.datepicker.datetime;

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
 * A date picker shown at the bottom of the screen: "确定" hands the picked date to the listener.
 * dateTimeLength 3 shows year, month and day only; a longer one adds the time of day.
 * Built with {@link Builder}.
 */
public class SlideDateTimePicker extends DialogFragment {

    private FragmentManager fragmentManager;
    private SlideDateTimeListener listener;
    private String title;
    private Date initialDate = new Date();
    private boolean is24HourTime = true;
    private int dateTimeLength = 3;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public static class Builder {
        private final SlideDateTimePicker picker = new SlideDateTimePicker();

        public Builder(FragmentManager fragmentManager) {
            picker.fragmentManager = fragmentManager;
        }

        public Builder setTitle(String title) {
            picker.title = title;
            return this;
        }

        public Builder setListener(SlideDateTimeListener listener) {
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

        public Builder setDateTimeLength(int length) {
            picker.dateTimeLength = length;
            return this;
        }

        public SlideDateTimePicker build() {
            return picker;
        }
    }

    public void showBottom() {
        show(fragmentManager, SlideDateTimePicker.class.getSimpleName());
    }

    /** The date (and time, when shown) the dialog's fields hold. */
    public Date getPickedDate() {
        Calendar c = Calendar.getInstance();
        c.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker == null ? 0 : timePicker.getHour(), timePicker == null ? 0 : timePicker.getMinute(), 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /** What "确定" does: hands the picked date to the listener. */
    public void confirm() {
        if (listener != null) {
            listener.onDateTimeSet(this, getPickedDate());
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        Calendar c = Calendar.getInstance();
        c.setTime(initialDate);
        datePicker = new DatePicker(requireContext());
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);
        if (dateTimeLength > 3) {
            timePicker = new TimePicker(requireContext());
            timePicker.setIs24HourView(is24HourTime);
            timePicker.setHour(c.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(c.get(Calendar.MINUTE));
            layout.addView(timePicker);
        }
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton("确定", (d, which) -> confirm())
                .setNegativeButton("取消", null)
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        return dialog;
    }
}
