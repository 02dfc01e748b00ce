/*
 * A Serializable holder of nineteen String fields for one alarm. Each field has only a plain
 * getter and setter, with no validation or defaults. Numeric-looking values such as level, value
 * and count stay as text, so a reader must parse them and handle null or non-numeric input.
 * Because the class is Serializable, a whole entry can be passed in an Intent extra or a Bundle.
 */
package com.galveza.iot.models;

import java.io.Serializable;

/**
 * One alarm of a monitored point as the server lists it.
 */
public class BaoJingDataEntity implements Serializable {

    /**
     * Every field stays null until it is set. TextFormatter.format turns such a null into an empty
     * string for display.
     */
    private String id;
    private String name;
    private String title;
    private String type;
    private String typename;
    private String level;
    private String value;
    private String unit;
    /**
     * Held apart from type and typename; the shown code gives none of the three a fixed set of
     * values.
     */
    private String alarm_type;
    /**
     * Kept as the text received; no date format is applied here.
     */
    private String time;
    private String reason;
    /**
     * A String, not a boolean; a caller checking it must compare text.
     */
    private String confirm;
    private String alertreason;
    private String handler;
    private String chuzhicuoshi;
    private String monitor_obj;
    private String qiyemingcheng;
    private String category_id;
    /**
     * Text, like the other fields; parse it before doing arithmetic, and handle a null or
     * non-numeric value.
     */
    private String count;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(String alarm_type) {
        this.alarm_type = alarm_type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getConfirm() {
        return confirm;
    }

    public void setConfirm(String confirm) {
        this.confirm = confirm;
    }

    public String getAlertreason() {
        return alertreason;
    }

    public void setAlertreason(String alertreason) {
        this.alertreason = alertreason;
    }

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getChuzhicuoshi() {
        return chuzhicuoshi;
    }

    public void setChuzhicuoshi(String chuzhicuoshi) {
        this.chuzhicuoshi = chuzhicuoshi;
    }

    public String getMonitor_obj() {
        return monitor_obj;
    }

    public void setMonitor_obj(String monitor_obj) {
        this.monitor_obj = monitor_obj;
    }

    public String getQiyemingcheng() {
        return qiyemingcheng;
    }

    public void setQiyemingcheng(String qiyemingcheng) {
        this.qiyemingcheng = qiyemingcheng;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

}
