/*
 * Registry from component data class to view-holder type, kept in one shared instance. Data
 * classes are registered once each, keyed by class name. The adapter then asks for the type of
 * each item. Items whose exact class was never registered get the no-support type and are marked
 * with state 5; `getNoSuppportHolder` inflates the holder shown for them.
 */
package com.android.altano.activity.portal.basecomponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;

import java.util.HashMap;
import java.util.Map;

/**
 * 组件的注册中心，目的是对接收到的组件进行 DATA 和 VIEWHOLDER 的绑定
 */
public class ComponentTypeHub {
    public final static int TYPE_NO_SUPPORT= 2147483647 /10;

    public static ComponentTypeHub manager;
    private Map<String, Integer> componentTypeList;

    /**
     * The hub and its map are created together on the first call. Later calls return that same
     * instance, so all registrations land in one map.
     */
    public static ComponentTypeHub getInstance() {
        if (manager == null) {
            manager = new ComponentTypeHub();
            manager.componentTypeList = new HashMap<>();
        }
        return manager;
    }


//    注册各个消息类型和 对象显示类型
    public void registerDataType(Class<? extends BaseComponentData> mClass, int type) {
        if (mClass == null) {
            throw new IllegalArgumentException("MessageContent 为空！");
        }
        synchronized (componentTypeList) {
            // The first registration for a class wins. A later call for the same class with a
            // different type is ignored and does not replace it.
            if (!componentTypeList.containsKey(mClass.getName())) {//防止重复注册
                componentTypeList.put(mClass.getName(), type);
            }
        }
    }

//    得到某一个组件数据的 对应绑定的 viewholder 层布局类型
    public int getViewHolderType(BaseComponentData data) {
        // The lookup uses the runtime class name, so a subclass of a registered class is not
        // matched unless it is registered itself.
        Integer type = getComponentTypeList().get(data.getClass().getName());
        if (type == null) {
            type = TYPE_NO_SUPPORT;
            // The item's state is changed as a side effect of asking for its view type.
            data.setState(5);
        }
        return type;
    }

    public Map<String, Integer> getComponentTypeList() {
        return componentTypeList;
    }

//    不支持消息的显示
    public static NoSupportHolder getNoSuppportHolder(Context mContext, ViewGroup parent) {
        NoSupportHolder mViewHolder = new NoSupportHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_no_support_component, parent, false));
        return mViewHolder;
    }

    public static class NoSupportHolder extends BasePortalViewHolder {

        public NoSupportHolder(View itemView) {
            super(itemView);
        }
    }


}
