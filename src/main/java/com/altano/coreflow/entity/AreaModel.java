package com.altano.coreflow.entity;

public class AreaModel {
    private String pickerViewText;
    public String getPickerViewText() {
        return pickerViewText;
    }

}
