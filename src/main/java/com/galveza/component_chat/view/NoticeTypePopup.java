package com.galveza.component_chat.view;

import android.view.View;

import com.galveza.component_chat.models.NoticeTypeBean;

import java.util.List;

/**
 * The notice types a filter covers, ticked in a drop-down under their group names (the list is
 * NoticeTypeBean.getSortList: group names as strings, then their types).
 */
public class NoticeTypePopup extends CheckListPopup {

    public NoticeTypePopup(View contentView, int width, int height, boolean focusable, List types) {
        super(contentView, width, height, focusable, types);
    }

    @Override
    protected String nameOf(Object item) {
        // Titles are the group-name Strings; every other item must be an IncludeBean.
        return item instanceof String ? (String) item : ((NoticeTypeBean.FirstBean.IncludeBean) item).getName();
    }

    @Override
    protected boolean isChecked(Object item) {
        // Only called for non-title items, because the base class filters out titles before
        // asking.
        return ((NoticeTypeBean.FirstBean.IncludeBean) item).isCheck();
    }

    @Override
    protected void setChecked(Object item, boolean checked) {
        ((NoticeTypeBean.FirstBean.IncludeBean) item).setCheck(checked);
    }
}
