package com.galveza.component_datapicker.bottomsheet.datetime;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

/**
 * Told the date and time the user set in a DateTimePicker.
 */
public interface DateTimeListener {
    /**
     * The dialog is passed along so the listener can dismiss it.
     */
    void onDateTimeSet(DialogFragment dialog, Date date);
}
