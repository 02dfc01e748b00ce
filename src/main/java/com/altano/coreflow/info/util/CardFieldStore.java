package com.altano.coreflow.info.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the card configure screen edits: the fields an app's cards may show (grouped by table) and,
 * per view, which field fills which slot of the card (property: keyColumn, firstField,
 * secondField, thirdField for the list; key_column, firstField, matchField for the board;
 * key_column, firstField, secondField for the calendar), plus the list's display settings.
 * One slot holds one field: choosing a field for a slot replaces the slot's former choice.
 */
public class CardFieldStore {
    /**
     * Created lazily under the class lock in getInstance. The lists inside are not locked, so they
     * are meant for one thread.
     */
    private static CardFieldStore instance;

    private final List<CardFieldBean> fields = new ArrayList<>();
    private final List<CardFieldSelectBean> listSelects = new ArrayList<>();
    private final List<CardFieldSelectBean> boardSelects = new ArrayList<>();
    private final List<CardFieldSelectBean> calendarSelects = new ArrayList<>();
    private Map<String, String> propertyMap = new LinkedHashMap<>();
    private final List<com.altano.coreflow.info.model.InfoCategoryItemBean> categoryItems = new ArrayList<>();

    public static synchronized CardFieldStore getInstance() {
        if (instance == null) {
            instance = new CardFieldStore();
        }
        return instance;
    }

    /** Forgets everything (a new app's settings are being edited). */
    public void clear() {
        fields.clear();
        listSelects.clear();
        boardSelects.clear();
        calendarSelects.clear();
        // Replaced rather than cleared, so a map handed out earlier by getPropertyMap keeps its
        // contents.
        propertyMap = new LinkedHashMap<>();
        categoryItems.clear();
    }

    /**
     * Copies the data into the held list, so the list returned by getFields stays the same object;
     * null empties it.
     */
    public void setFields(List<CardFieldBean> data) {
        fields.clear();
        if (data != null) {
            fields.addAll(data);
        }
    }

    public List<CardFieldBean> getFields() {
        return fields;
    }

    public List<CardFieldBean> getFieldData() {
        return fields;
    }

    // list view

    public List<CardFieldSelectBean> getSelectedFields() {
        // This is the live list, and changes made through it reach toAppConfig.
        return listSelects;
    }

    public CardFieldSelectBean getSelectedField(String property) {
        return find(listSelects, property);
    }

    /**
     * Replaces the bean already in the slot with the same property, keeping its place; otherwise
     * appends it.
     */
    public void putSelectedField(CardFieldSelectBean bean) {
        put(listSelects, bean);
    }

    public void setSelectBeans(List<CardFieldSelectBean> beans) {
        replace(listSelects, beans);
    }

    /** The list card's main field: the one its rows are titled by. */
    public CardFieldSelectBean getMainField() {
        return getSelectedField("keyColumn");
    }

    public void setPropertyMap(Map<String, String> map) {
        // Stores a copy, so later changes to the caller's map do not reach the save; null gives an
        // empty map.
        propertyMap = map == null ? new LinkedHashMap<String, String>() : new LinkedHashMap<>(map);
    }

    public Map<String, String> getPropertyMap() {
        return propertyMap;
    }

    /** The list's display settings (showFieldNumber, fieldTitleIsShow, moreButtonShow). */
    public Map<String, String> getConfig() {
        return propertyMap;
    }

    /** The rows (group headers and records) a category list starts with. */
    public List<com.altano.coreflow.info.model.InfoCategoryItemBean> getCategoryItems() {
        return categoryItems;
    }

    public void setCategoryItems(List<com.altano.coreflow.info.model.InfoCategoryItemBean> items) {
        categoryItems.clear();
        if (items != null) {
            categoryItems.addAll(items);
        }
    }

    // board view

    public List<CardFieldSelectBean> getBoardFieldSelects() {
        return boardSelects;
    }

    public CardFieldSelectBean getBoardFieldSelect(String property) {
        return find(boardSelects, property);
    }

    public void setBoardFieldSelect(CardFieldSelectBean bean) {
        put(boardSelects, bean);
    }

    public void setBoardFieldSelects(List<CardFieldSelectBean> beans) {
        replace(boardSelects, beans);
    }

    // calendar view

    public List<CardFieldSelectBean> getCalendarFieldSelects() {
        return calendarSelects;
    }

    public CardFieldSelectBean getCalendarFieldSelect(String property) {
        return find(calendarSelects, property);
    }

    public void setCalendarFieldSelect(CardFieldSelectBean bean) {
        put(calendarSelects, bean);
    }

    public void setCalendarFieldSelects(List<CardFieldSelectBean> beans) {
        replace(calendarSelects, beans);
    }

    /**
     * The settings as the save call sends them (app_config): per view its filled slots
     * {property, table, field, title}; the list view also carries its display settings.
     */
    public String toAppConfig() {
        // new JSONObject(true) keeps insertion order, so the output reads list, board, calendar,
        // and each item reads property, table, field, title.
        JSONObject config = new JSONObject(true);
        JSONObject list = view(listSelects);
        // With no display settings, config is left out and the list view carries only fields.
        if (!propertyMap.isEmpty()) {
            list.put("config", new JSONObject(new LinkedHashMap<String, Object>(propertyMap)));
        }
        config.put("list", list);
        config.put("board", view(boardSelects));
        config.put("calendar", view(calendarSelects));
        return config.toJSONString();
    }

    private static JSONObject view(List<CardFieldSelectBean> selects) {
        JSONArray array = new JSONArray();
        for (CardFieldSelectBean bean : selects) {
            // Slots without a field are not sent, so a cleared slot drops out of app_config. For
            // example, three list slots with one cleared give two entries.
            if (bean.getField() == null || bean.getField().isEmpty()) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("property", bean.getProperty());
            item.put("table", bean.getTable());
            item.put("field", bean.getField());
            item.put("title", bean.getTitle());
            array.add(item);
        }
        JSONObject view = new JSONObject(true);
        view.put("fields", array);
        return view;
    }

    private static CardFieldSelectBean find(List<CardFieldSelectBean> selects, String property) {
        for (CardFieldSelectBean bean : selects) {
            // A null property never matches, so find(selects, null) returns null even when a bean
            // has no property.
            if (property != null && property.equals(bean.getProperty())) {
                return bean;
            }
        }
        return null;
    }

    private static void put(List<CardFieldSelectBean> selects, CardFieldSelectBean bean) {
        for (int i = 0; i < selects.size(); i++) {
            // A bean without property never replaces another and is always appended.
            if (bean.getProperty() != null && bean.getProperty().equals(selects.get(i).getProperty())) {
                selects.set(i, bean);
                return;
            }
        }
        selects.add(bean);
    }

    /**
     * Refills the held list instead of swapping it, so lists returned earlier by the getters stay
     * current; null empties it.
     */
    private static void replace(List<CardFieldSelectBean> selects, List<CardFieldSelectBean> beans) {
        selects.clear();
        if (beans != null) {
            selects.addAll(beans);
        }
    }
}
