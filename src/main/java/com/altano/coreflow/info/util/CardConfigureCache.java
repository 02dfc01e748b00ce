/*
 * Keeps the card view's field configuration in one lazily created shared instance: the main
 * table's fields, separate selectable-field lists for the list, board and calendar views, and the
 * swimlane key field. Each view list is assigned as a whole, looked up by property, and edited in
 * place by swapping in a bean with the same property. clear() empties the four lists between
 * loads.
 */
package com.altano.coreflow.info.util;

import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 卡片视图配置字段缓存
 */
public class CardConfigureCache {
    /**
     * 配置字段缓存单例
     */
    private static CardConfigureCache cache;
    /**
     * 主表字段
     */
    private List<CardFieldBean> tableFields = null;
    /**
     * 列表视图字段
     */
    private List<CardFieldSelectBean> listFieldList = null;
    /**
     * 面板视图字段
     */
    private List<CardFieldSelectBean> boardFieldList = null;
    /**
     * 日历视图字段
     */
    private List<CardFieldSelectBean> calendarFieldList = null;
    /**
     * 泳道主键数据
     */
    private CardFieldSelectBean keyColumnField = null;

    /**
     * All four lists start empty rather than null, so lookups, replacements and clear() work
     * before any setter has been called.
     */
    private CardConfigureCache(){
        tableFields = new ArrayList<>();
        listFieldList = new ArrayList<>();
        boardFieldList = new ArrayList<>();
        calendarFieldList = new ArrayList<>();
    }

    /**
     * Creates the instance on the first call; later calls return that same object, so every caller
     * shares one set of lists.
     */
    public static CardConfigureCache getInstance(){
        if(cache == null){
            cache = new CardConfigureCache();
        }
        return cache;
    }

    public void addAllFields(List<CardFieldBean> fields){
        // Stores the caller's list itself, not a copy, so a later clear() empties that same list
        // object; the view-list setters below behave the same way.
        tableFields = fields;
    }

    public List<CardFieldBean> getAllFields(){
        return tableFields;
    }

    public void setListFieldList(List<CardFieldSelectBean> fields){
        this.listFieldList = fields;
    }

    public List<CardFieldSelectBean> getListFieldList(){
        return listFieldList;
    }

    public CardFieldSelectBean getListField(String property){
        return getField(listFieldList,property);
    }

    public void replaceListFieldList(CardFieldSelectBean fieldBean){
        updateFieldList(listFieldList,fieldBean);
    }

    public void setBoardFieldList(List<CardFieldSelectBean> fields){
        this.boardFieldList = fields;
    }

    public List<CardFieldSelectBean> getBoardFieldList(){
        return boardFieldList;
    }

    public CardFieldSelectBean getBoardField(String property){
        return getField(boardFieldList,property);
    }

    public void replaceBoardFieldList(CardFieldSelectBean fieldBean){
        updateFieldList(boardFieldList,fieldBean);
    }

    public void setCalendarFieldList(List<CardFieldSelectBean> fields){
        this.calendarFieldList = fields;
    }

    public List<CardFieldSelectBean> getCalendarFieldList(){
        return calendarFieldList;
    }

    public CardFieldSelectBean getCalendarField(String property){
        return getField(calendarFieldList,property);
    }

    public void replaceCalendarFieldList(CardFieldSelectBean fieldBean){
        updateFieldList(calendarFieldList,fieldBean);
    }

    /**
     * Replaces every entry whose property equals the new bean's property, so duplicates are all
     * replaced. If none matches, the list is left unchanged and nothing is appended. The new
     * bean's property must be non-null because equals is called on it.
     */
    private void updateFieldList(List<CardFieldSelectBean> updateFields, CardFieldSelectBean fieldBean){
        int size = updateFields.size();
        for(int i=0; i<size; i++){
            CardFieldSelectBean bean = updateFields.get(i);
            if(fieldBean.getProperty().equals(bean.getProperty())){
                updateFields.set(i,fieldBean);
            }
        }
    }

    /**
     * Returns the first bean whose property equals the argument, or null when none matches; each
     * stored bean must have a non-null property.
     */
    private CardFieldSelectBean getField(List<CardFieldSelectBean> fields, String property){
        for(CardFieldSelectBean bean : fields){
            if(bean.getProperty().equals(property)){
                return bean;
            }
        }
        return null;
    }

    public CardFieldSelectBean getKeyColumnField(){
        return keyColumnField;
    }

    public void setKeyColumnField(CardFieldSelectBean fieldSelectBean){
        keyColumnField = fieldSelectBean;
    }

    /**
     * Empties the lists in place, which also empties any list handed in through the setters, and
     * leaves keyColumnField as it was.
     */
    public void clear(){
        tableFields.clear();
        listFieldList.clear();
        boardFieldList.clear();
        calendarFieldList.clear();
    }

}
