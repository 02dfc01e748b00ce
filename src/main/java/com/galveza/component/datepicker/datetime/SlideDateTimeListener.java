package com.galveza.component.datepicker.datetime;

import androidx.fragment.app.DialogFragment;

import com.galveza.component_datapicker.bottomsheet.datetime.DateTimeListener;

import java.util.Date;

/**
 * Told the date the user set in a SlideDateTimePicker; the listener dismisses the dialog.
 */
public abstract class SlideDateTimeListener implements DateTimeListener {

    /**
     * Redeclared abstract so every listener must handle the date, and must dismiss the dialog
     * itself.
     */
    @Override
    public abstract void onDateTimeSet(DialogFragment dialogFragment, Date date);
}
