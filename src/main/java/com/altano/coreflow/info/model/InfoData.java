/*
 * Mutable holder for one record: ownership and modification details, flag-like values kept as
 * strings, several lists of Operate buttons, colour settings, parsed field values, the raw
 * JSONObject, and links to an InfoNode and to its wrapping InfoCategoryItemBean. It has no logic.
 * Every getter returns the stored reference and every setter replaces it, so lists and maps are
 * shared with callers rather than copied.
 */
package com.altano.coreflow.info.model;

import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.workflow.core.models.Operate;

import java.util.List;
import java.util.Map;

public class InfoData {
    /**
     * InfoCategoryItemBean.equals calls equals on this id when both wrappers hold InfoData. Two
     * wrapped records with the same id therefore compare equal, and that comparison needs a
     * non-null id on the record it is called on.
     */
    private String id;
    private String owner;
    private String modifier;
    private String last_modified;
    private String modified_method;
    /**
     * This and the is_ fields below hold flag-like values as received, as Strings. Callers compare
     * their text rather than a boolean.
     */
    private String access_deleteable;
    private String owner_name;
    private String is_watch;
    private String is_remind;
    private String is_share;
    /**
     * A list of strings. It is null until set, like every reference field without an initializer.
     */
    private List<String> access_changeable;
    /**
     * access_button, data_button, operate and appcard_button are four separate Operate lists.
     * Setting one leaves the others unchanged.
     */
    private List<Operate> access_button;
    private String field_color;
    private String font_color;
    /**
     * file_colormap and font_colormap are independent string-to-string maps with no default value.
     */
    private Map<String,String> file_colormap;
    private Map<String,String> font_colormap;
    private String image_column_value;
    private String calendar_current_date;
    private List<Operate> data_button;
    /**
     * The parsed per-field values. getFieldValueList hands out this same list, so edits through it
     * change this record.
     */
    private List<FieldValue> fieldValueList;
    /**
     * Defaults to 0 until setItemType is called. It is separate from the wrapper's own itemType.
     */
    private int itemType;

    private List<Operate> operate;

    /**
     * The explicit false matches the default a boolean field already has.
     */
    private boolean access_linked = false;
    private List<Operate> appcard_button;//应用卡片按钮
    private boolean board_is_drag;

    /**
     * Defaults to false. Only setChecked changes it.
     */
    private boolean checked;

    /**
     * The node this record is linked to, shared by reference.
     */
    private InfoNode infoNode;

    /**
     序列化json字段
     */
    private JSONObject data;

    /**
     * Link to the wrapper. If that wrapper's data is set to this object, the two refer to each
     * other.
     */
    private InfoCategoryItemBean infoCategoryItemBean;

    public List<Operate> getData_button() {
        return data_button;
    }

    public void setData_button(List<Operate> data_button) {
        this.data_button = data_button;
    }

    /**
     * Returns the stored node itself, so changes made through it affect this record.
     */
    public InfoNode getInfoNode() {
        return infoNode;
    }

    public void setInfoNode(InfoNode infoNode) {
        this.infoNode = infoNode;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<FieldValue> getFieldValueList() {
        return fieldValueList;
    }

    /**
     * Stores the caller's list without copying it. Later changes to that list show up here.
     */
    public void setFieldValueList(List<FieldValue> fieldValueList) {
        this.fieldValueList = fieldValueList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModifier() {
        return modifier;
    }

    public void setModifier(String modifier) {
        this.modifier = modifier;
    }

    public String getLast_modified() {
        return last_modified;
    }

    public void setLast_modified(String last_modified) {
        this.last_modified = last_modified;
    }

    public String getModified_method() {
        return modified_method;
    }

    public void setModified_method(String modified_method) {
        this.modified_method = modified_method;
    }

    public String getAccess_deleteable() {
        return access_deleteable;
    }

    public void setAccess_deleteable(String access_deleteable) {
        this.access_deleteable = access_deleteable;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(String is_watch) {
        this.is_watch = is_watch;
    }

    public String getIs_remind() {
        return is_remind;
    }

    public void setIs_remind(String is_remind) {
        this.is_remind = is_remind;
    }

    public String getIs_share() {
        return is_share;
    }

    public void setIs_share(String is_share) {
        this.is_share = is_share;
    }

    public List<String> getAccess_changeable() {
        return access_changeable;
    }

    public void setAccess_changeable(List<String> access_changeable) {
        this.access_changeable = access_changeable;
    }

    public List<Operate> getAccess_button() {
        return access_button;
    }

    public void setAccess_button(List<Operate> access_button) {
        this.access_button = access_button;
    }

    public String getField_color() {
        return field_color;
    }

    public void setField_color(String field_color) {
        this.field_color = field_color;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    /**
     * Returns the live map, so edits through it change this record.
     */
    public Map<String, String> getFile_colormap() {
        return file_colormap;
    }

    public void setFile_colormap(Map<String, String> file_colormap) {
        this.file_colormap = file_colormap;
    }

    public Map<String, String> getFont_colormap() {
        return font_colormap;
    }

    public void setFont_colormap(Map<String, String> font_colormap) {
        this.font_colormap = font_colormap;
    }

    public String getImage_column_value() {
        return image_column_value;
    }

    public void setImage_column_value(String image_column_value) {
        this.image_column_value = image_column_value;
    }

    public String getCalendar_current_date() {
        return calendar_current_date;
    }

    public void setCalendar_current_date(String calendar_current_date) {
        this.calendar_current_date = calendar_current_date;
    }

    public List<Operate> getOperate() {
        return operate;
    }

    public void setOperate(List<Operate> operate) {
        this.operate = operate;
    }

    public boolean isAccess_linked() {
        return access_linked;
    }

    public void setAccess_linked(boolean access_linked) {
        this.access_linked = access_linked;
    }

    public List<Operate> getAppcard_button() {
        return appcard_button;
    }

    public void setAppcard_button(List<Operate> appcard_button) {
        this.appcard_button = appcard_button;
    }

    public boolean isBoard_is_drag() {
        return board_is_drag;
    }

    public void setBoard_is_drag(boolean board_is_drag) {
        this.board_is_drag = board_is_drag;
    }

    /**
     * Returns the stored JSONObject itself, so edits to it change this record's data.
     */
    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /**
     * Reads this record's own itemType, not the wrapper's.
     */
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public InfoCategoryItemBean getInfoCategoryItemBean() {
        return infoCategoryItemBean;
    }

    /**
     * Replaces only this side of the link. The wrapper's data is not updated here.
     */
    public void setInfoCategoryItemBean(InfoCategoryItemBean infoCategoryItemBean) {
        this.infoCategoryItemBean = infoCategoryItemBean;
    }
}
