package com.galveza.component.datepicker.datetime;

import androidx.fragment.app.DialogFragment;

import java.util.Date;

/**
 * Told the date the user set in a SlideDateTimePicker; the listener dismisses the dialog.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(DialogFragment dialogFragment, Date date);
}
