package com.galveza.component_datapicker.bottomsheet.datetime;

import androidx.fragment.app.FragmentManager;

import java.util.Date;

/**
 * The date-time picker of the form fields and the filter: a DateTimePicker set up by the same
 * builder calls; showClearDateTime marks a field that holds a value (the user may clear it).
 */
public class SlideDateTimePicker {
    private final DateTimePicker picker;
    /**
     * Passed to callers through isShowClearDateTime; the wrapped picker does not read it.
     */
    private final boolean showClearDateTime;

    private SlideDateTimePicker(DateTimePicker picker, boolean showClearDateTime) {
        this.picker = picker;
        this.showClearDateTime = showClearDateTime;
    }

    public DateTimePicker getPicker() {
        return picker;
    }

    public boolean isShowClearDateTime() {
        return showClearDateTime;
    }

    public void show() {
        picker.show();
    }

    public void showBottom() {
        picker.showBottom();
    }

    public static class Builder {
        private final DateTimePicker.Builder builder;
        private boolean showClearDateTime;

        public Builder(FragmentManager fragmentManager) {
            builder = new DateTimePicker.Builder(fragmentManager);
        }

        public Builder setTitle(String title) {
            builder.setTitle(title);
            return this;
        }

        /**
         * Takes a SlideDateTimeListener, so the listener must accept a null date, which means the
         * user cleared it.
         */
        public Builder setListener(SlideDateTimeListener listener) {
            builder.setListener(listener);
            return this;
        }

        public Builder setInitialDate(Date date) {
            builder.setInitialDate(date);
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            builder.setIs24HourTime(is24HourTime);
            return this;
        }

        /** 3 (year, month, day) shows the day only; longer lengths add the time. */
        public Builder setDateTimeLength(int length) {
            builder.setDateTimeLength(length);
            return this;
        }

        public Builder setShowClearDateTime(boolean show) {
            this.showClearDateTime = show;
            return this;
        }

        public SlideDateTimePicker build() {
            // Every build wraps the same DateTimePicker that the inner builder holds.
            return new SlideDateTimePicker(builder.build(), showClearDateTime);
        }
    }
}
