package com.galveza.component_datapicker.bottomsheet.datetime;

/**
 * Told the date the user set in a SlideDateTimePicker; a null date means the user cleared it.
 */
public interface SlideDateTimeListener extends DateTimeListener {
}
