/*
 * Keeps a map from each registered field to the UI that shows it, and passes change events from
 * one field on to the UIs of the other fields. Fields must be registered through add before a
 * dispatch can reach them. Subclasses answer the math, relation, user-info and magnifier callbacks
 * by walking the same map, and they use the schema id to tell which field raised an event.
 */
package com.altano.coreflow.datacenter;

import com.altano.coreflow.workflow.core.listener.FieldDataChangeListener;
import com.altano.coreflow.workflow.core.listener.FieldMagnifierListener;
import com.altano.coreflow.workflow.core.listener.FieldRelationChangeListener;
import com.altano.coreflow.workflow.core.listener.MathDataChangeListener;
import com.altano.coreflow.workflow.core.listener.UserInfoChangeListener;
import com.altano.coreflow.workflow.core.models.Field;
import com.altano.coreflow.workflow.core.provider.AbstractWorkUI;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 数据中心，用于触发联动更新事件的分发和处理
 */
public abstract class IDataCenter implements FieldDataChangeListener, MathDataChangeListener, FieldRelationChangeListener, UserInfoChangeListener,FieldMagnifierListener {

    // 被触发联动更新的字段集合，包括作为主动更新字段和被动更新字段
    protected Map<Field, AbstractWorkUI> dispatch;

    public IDataCenter() {
        // The map starts empty, so a dispatch before any add reaches no UI.
        this.dispatch = new HashMap<>();
    }

    /**
     * If the map already holds an equal key, put replaces that field's UI instead of adding a
     * second entry.
     */
    public final void add(Field field, AbstractWorkUI ui) {
        dispatch.put(field, ui);
    }

    // 分发更新
    @Override
    public void sendFieldChange(Field field) {
        // 联动更新的字段id
        String control_id = field.getSchema().getId();
        // 通知除自身外的其他字段
        for (Iterator iter = dispatch.keySet().iterator(); iter.hasNext(); ) {
            Field element = (Field) iter.next();
            // The sender is skipped by schema id, not by map key, so every registered field that
            // shares the sender's id is also left out.
            if (!element.getSchema().getId().equals(control_id)) {
                // 受动更新字段值
                dispatch.get(element).receiveFieldChange(field);
            }
        }
    }

    /**
     * Incoming field changes are ignored here; only sendFieldChange passes changes on.
     */
    @Override
    public void receiveFieldChange(Field field) {

    }
}
