package com.galveza.component_datapicker.bottomsheet.pickerview;

/**
 * A row of an OptionsPickerView wheel: the text it shows.
 */
public interface IPickerViewData {
    /**
     * The text one wheel row shows. Rows that are not IPickerViewData show String.valueOf instead.
     */
    String getPickerViewText();
}
