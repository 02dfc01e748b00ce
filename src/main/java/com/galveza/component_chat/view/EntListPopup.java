/*
 * Ticks entries of an EntListBean list on and off in the shared check-list popup; every item is
 * cast to EntListBean, so the list holds no title rows.
 */
package com.galveza.component_chat.view;

import android.view.View;

import com.altano.appresource.entity.EntListBean;

import java.util.List;

/** The spaces a notice filter covers, ticked in a drop-down. */
public class EntListPopup extends CheckListPopup {

    public EntListPopup(View contentView, int width, int height, boolean focusable, List<EntListBean> ents) {
        super(contentView, width, height, focusable, ents);
    }

    @Override
    protected String nameOf(Object item) {
        // The row text is the bean's value.
        return ((EntListBean) item).getValue();
    }

    @Override
    protected boolean isChecked(Object item) {
        return ((EntListBean) item).isCheck();
    }

    @Override
    protected void setChecked(Object item, boolean checked) {
        ((EntListBean) item).setCheck(checked);
    }
}
