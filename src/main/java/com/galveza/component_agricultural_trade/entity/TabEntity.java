/*
 * Mutable bean for a record with two name fields, permission data and three boolean flags. It
 * mirrors the header and access fields of OrderDetailEntity. Every field is private, with a plain
 * getter and setter that store and return values unchanged, with no validation or copying. A new
 * instance starts with null references and false flags.
 */
package com.galveza.component_agricultural_trade.entity;

import java.util.List;

public class TabEntity {
    private String id;
    private String owner;
    private String modifier;
    private String last_modified;
    private String modified_method;
    private String app_key;
    private String app_extend_key;
    private String daleimingcheng;
    private String xiaoleimingcheng;
    private boolean access_deleteable;
    private String owner_name;
    /**
     * These flags are primitives, so they default to false and cannot be null. Their getters read
     * isIs_watch, isIs_remind and isIs_share because the is prefix is added to names that already
     * start with is.
     */
    private boolean is_watch;
    private boolean is_remind;
    private boolean is_share;
    /**
     * Typed as the nested FieldColorBean, which declares no fields, so a value here carries no
     * data beyond being present or null.
     */
    private FieldColorBean field_color;
    /**
     * Kept as raw text; nothing in this class parses or checks it.
     */
    private String calendar_current_date;
    /**
     * Both access lists are stored by reference and returned without copying, the same as the
     * matching fields in OrderDetailEntity.
     */
    private List<String> access_changeable;
    private List<?> access_button;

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

    public String getApp_key() {
        return app_key;
    }

    public void setApp_key(String app_key) {
        this.app_key = app_key;
    }

    public String getApp_extend_key() {
        return app_extend_key;
    }

    public void setApp_extend_key(String app_extend_key) {
        this.app_extend_key = app_extend_key;
    }

    public String getDaleimingcheng() {
        return daleimingcheng;
    }

    public void setDaleimingcheng(String daleimingcheng) {
        this.daleimingcheng = daleimingcheng;
    }

    public String getXiaoleimingcheng() {
        return xiaoleimingcheng;
    }

    public void setXiaoleimingcheng(String xiaoleimingcheng) {
        this.xiaoleimingcheng = xiaoleimingcheng;
    }

    public boolean isAccess_deleteable() {
        return access_deleteable;
    }

    public void setAccess_deleteable(boolean access_deleteable) {
        this.access_deleteable = access_deleteable;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public boolean isIs_watch() {
        return is_watch;
    }

    public void setIs_watch(boolean is_watch) {
        this.is_watch = is_watch;
    }

    public boolean isIs_remind() {
        return is_remind;
    }

    public void setIs_remind(boolean is_remind) {
        this.is_remind = is_remind;
    }

    public boolean isIs_share() {
        return is_share;
    }

    public void setIs_share(boolean is_share) {
        this.is_share = is_share;
    }

    public FieldColorBean getField_color() {
        return field_color;
    }

    public void setField_color(FieldColorBean field_color) {
        this.field_color = field_color;
    }

    public String getCalendar_current_date() {
        return calendar_current_date;
    }

    public void setCalendar_current_date(String calendar_current_date) {
        this.calendar_current_date = calendar_current_date;
    }

    public List<String> getAccess_changeable() {
        return access_changeable;
    }

    public void setAccess_changeable(List<String> access_changeable) {
        this.access_changeable = access_changeable;
    }

    public List<?> getAccess_button() {
        return access_button;
    }

    public void setAccess_button(List<?> access_button) {
        this.access_button = access_button;
    }

    /**
     * Static, so it can be created without an enclosing TabEntity. It declares no fields or
     * methods, so it holds no state.
     */
    public static class FieldColorBean {
    }
}
