/*
 * Holds a data-source record offered for attaching: whether it is checked, its selected values,
 * its attachment field and the fields shown for it. It has only plain getters and setters, which
 * store and return the lists themselves rather than copies.
 */
package com.altano.coreflow.workflow.models;

import java.util.List;

public class AttachDatasourceModel {
    /**
     * The record's selected state; false until setCheck is called.
     */
    private boolean check;
    /**
     * Values chosen from this record; null until setSelectValue is called.
     */
    private List<String> selectValue;
    private AttachDatasourceModel.ShowField attachField;
    /**
     * Fields shown for the record; null until setShowFieldList is called.
     */
    private List<AttachDatasourceModel.ShowField> showFieldList;
    public List<AttachDatasourceModel.ShowField> getShowFieldList() {
        return showFieldList;
    }

    public AttachDatasourceModel.ShowField getAttachField() {
        return attachField;
    }

    public List<String> getSelectValue() {
        return selectValue;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setSelectValue(List<String> selectValue) {
        this.selectValue = selectValue;
    }

    public void setAttachField(AttachDatasourceModel.ShowField attachField) {
        this.attachField = attachField;
    }

    public void setShowFieldList(List<AttachDatasourceModel.ShowField> showFieldList) {
        this.showFieldList = showFieldList;
    }

    /** A field of the data-source record: its name and its values (an attachment field lists its files). */
    public static class ShowField {
        /**
         * One field can carry several values, so this is a list; it is null until setValue is
         * called.
         */
        private List<String> value;
        private String fieldName;
        public String getFieldName() {
            return fieldName;
        }

        public List<String> getValue() {
            return value;
        }

        public void setFieldName(String fieldName) {
            this.fieldName = fieldName;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }

    }

}
