package com.altano.coreflow.entity;

import com.altano.appresource.entity.Area;

/**
 * One region (province, city or county) as a row of the region picker: the picker shows its name.
 */
public class AreaModel implements com.galveza.component_datapicker.bottomsheet.pickerview.IPickerViewData {
    private String code;
    private String pickerViewText;

    /**
     * Leaves code and text null.
     */
    public AreaModel() {
    }

    /**
     * Keeps the region's code for the result, while only the name reaches the picker through
     * getPickerViewText.
     */
    public AreaModel(Area area) {
        this.code = area.getCode();
        this.pickerViewText = area.getName();
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getPickerViewText() {
        return pickerViewText;
    }

}
