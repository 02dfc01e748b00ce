package com.galveza.component.datepicker.datetime;

import androidx.fragment.app.FragmentManager;

import com.galveza.component_datapicker.bottomsheet.datetime.DateTimePicker;

/**
 * The name the account screens use for the app's date picker: the same dialog as
 * {@link DateTimePicker} ("确定" hands the picked date to the listener; setDateTimeLength(3) shows the
 * day only; showBottom puts it at the bottom of the screen).
 */
public class SlideDateTimePicker extends DateTimePicker {

    /**
     * Adds nothing; every option is DateTimePicker.Builder's, under this name.
     */
    public static class Builder extends DateTimePicker.Builder {
        public Builder(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }
}
