/*
 * Turns the portal's JSON into a PortalData with a typed list of components, and builds the view
 * holder for each component type. init registers each component data class in the ComponentTypeHub
 * singleton under one of the TYPE_ constants. getComponentList maps each element's "type" string
 * to one of those classes. getViewHolder turns the same constants back into an inflated layout.
 * The constants are the link between data and views, so the registration and the switch in
 * getViewHolder must change together.
 */
package com.android.altano.activity.portal;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.altano.R;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.altano.activity.portal.basecomponent.BasePortalViewHolder;
import com.android.altano.activity.portal.basecomponent.ComponentTypeHub;
import com.android.ayplatform.activity.portal.basecomponent.NoSupportComponentData;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.ayplatform.activity.portal.componentdata.ChartsComponentData;
import com.android.ayplatform.activity.portal.componentdata.DataContentComponentData;
import com.android.ayplatform.activity.portal.componentdata.MessageNoticeComponentData;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.ayplatform.activity.portal.componentdata.WorkBenchComponentData;
import com.android.altano.activity.portal.data.PortalData;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：门户 组件管理类
 *
 */
public class ComponentManager {
    /**
     * View-type ids shared by init and getViewHolder; they must stay distinct, and each needs a
     * case in getViewHolder or its rows get the unsupported holder.
     */
    public static final int TYPE_WORK_BENCH = 1;
    public static final int TYPE_APP_START = 2;
    public static final int TYPE_MESSAGE_NOTICE = 3;
    public static final int TYPE_DATA_CONTENT = 4;
    public static final int TYPE_TODO_APP = 5;
    public static final int TYPE_CHARTS = 6;

    /**
     * Pairs each component data class with its TYPE_ constant in the hub; a new component class
     * needs a line here and a matching case in getViewHolder.
     */
    public static void init() {
        ComponentTypeHub.getInstance().registerDataType(WorkBenchComponentData.class, TYPE_WORK_BENCH);
        ComponentTypeHub.getInstance().registerDataType(AppStartComponentData.class, TYPE_APP_START);
        ComponentTypeHub.getInstance().registerDataType(MessageNoticeComponentData.class, TYPE_MESSAGE_NOTICE);
        ComponentTypeHub.getInstance().registerDataType(DataContentComponentData.class, TYPE_DATA_CONTENT);
        ComponentTypeHub.getInstance().registerDataType(TodoAppComponentData.class, TYPE_TODO_APP);
        ComponentTypeHub.getInstance().registerDataType(ChartsComponentData.class, TYPE_CHARTS);
    }
    // 将数据解析成 组件列表
    public static PortalData getComponentList(String dataStr) throws ApiException {

        // The first parse fills PortalData's own fields; if it yields null, the portal is treated
        // as empty and an ApiException with code 411 is thrown.
        PortalData data = JSON.parseObject(dataStr, PortalData.class);
        if (data == null)
            throw new ApiException(411, "门户为空！");
        // The new list is attached before it is filled, so every component added below shows up in
        // the returned data; whatever componentList the first parse built is replaced.
        List<BaseComponentData> componentList = new ArrayList<>();
        data.setComponentList(componentList);

        try {
            // A second, untyped parse lets each element's "type" string be read before its target
            // class is chosen.
            JSONObject jb = JSON.parseObject(dataStr);

            // Without a "componentList" key, the data is returned with an empty component list.
            if (jb.containsKey("componentList")) {
                BaseComponentData component;
                JSONArray componentArray = jb.getJSONArray("componentList");
                for (int i = 0; i < componentArray.size(); i++) {
                    try {
                        JSONObject o = componentArray.getJSONObject(i);
                        // A missing or empty type still adds a placeholder, so a row stays for
                        // that element.
                        if (TextUtils.isEmpty(o.getString("type"))) {
                            component = new NoSupportComponentData();
                            componentList.add(component);
                            continue;
                        }
                        switch (o.getString("type")) {
                            case "work":
                                component = JSON.toJavaObject(o, WorkBenchComponentData.class);
                                componentList.add(component);
                                break;
                            case "access":
                                component = JSON.toJavaObject(o, AppStartComponentData.class);
                                // An access component with zero items is dropped instead of shown
                                // empty: with itemNum 0 nothing is added, with itemNum 4 it is
                                // added.
                                if (component.getItemNum() != 0) {
                                    componentList.add(component);
                                }
                                break;
                            case "message":
                                component = JSON.toJavaObject(o, MessageNoticeComponentData.class);
                                componentList.add(component);

                                break;
                            case "dataContent":
                                component = JSON.toJavaObject(o, DataContentComponentData.class);
                                componentList.add(component);

                                break;
                            case "todo":
                                component = JSON.toJavaObject(o, TodoAppComponentData.class);
                                if (component.getItemNum() != 0) {
                                    componentList.add(component);
                                }
                                break;
                            case "chart":
                                component = JSON.toJavaObject(o, ChartsComponentData.class);
                                componentList.add(component);
                                break;
                            default:
                                // An unknown type is still converted from the element, so
                                // NoSupportComponentData gets whatever fields it shares with the
                                // JSON.
                                component = JSON.toJavaObject(o, NoSupportComponentData.class);
                                componentList.add(component);
                                break;
                        }

                    } catch (Exception e) {
                        component = new NoSupportComponentData();
                        componentList.add(component);
                    }
                }
            }
        } catch (Exception e) {
            // An error outside the per-element catch, such as componentList not being an array, is
            // only printed; the data is still returned with the components added up to that point.
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Never returns null: each known TYPE_ constant inflates its own layout into parent without
     * attaching it, and any other value gets the hub's unsupported-component holder.
     */
    @NonNull
    public static BasePortalViewHolder getViewHolder(Context context, ViewGroup parent, int viewType) {

        BasePortalViewHolder viewHolder;
        switch (viewType) {
            case TYPE_WORK_BENCH:
                viewHolder = new WorkBenchViewHolder(LayoutInflater.from(context).inflate(R.layout.item_work_bench_component, parent, false));
                break;
            case TYPE_APP_START:
                viewHolder = new AppStartViewHolder(LayoutInflater.from(context).inflate(R.layout.item_app_start_component, parent, false));
                break;
            case TYPE_MESSAGE_NOTICE:
                viewHolder = new MessageNoticeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_notice_component, parent, false));
                break;
            case TYPE_DATA_CONTENT:
                viewHolder = new DataContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_data_content_component, parent, false));
                break;
            case TYPE_TODO_APP:
                viewHolder = new TodoAppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_todo_app_component, parent, false));
                break;
            case TYPE_CHARTS:
                viewHolder = new ChartsViewHolder(LayoutInflater.from(context).inflate(R.layout.item_charts_component, parent, false));
                break;
            default:
                // Reached for any viewType outside 1 to 6, including the types registered
                // elsewhere in the hub.
                viewHolder = ComponentTypeHub.getNoSuppportHolder(context, parent);
                break;
        }

        return viewHolder;
    }

    /**
     * Each holder below only passes its inflated view to BasePortalViewHolder; what sets them
     * apart is the layout getViewHolder picks for them.
     */
    public static class WorkBenchViewHolder extends BasePortalViewHolder {

        public WorkBenchViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class AppStartViewHolder extends BasePortalViewHolder {
        public AppStartViewHolder(View itemView) {
            super(itemView);
        }
    }


    public static class MessageNoticeViewHolder extends BasePortalViewHolder {
        public MessageNoticeViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class DataContentViewHolder extends BasePortalViewHolder {
        public DataContentViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class TodoAppViewHolder extends BasePortalViewHolder {
        public TodoAppViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ChartsViewHolder extends BasePortalViewHolder {
        public ChartsViewHolder(View itemView) {
            super(itemView);
        }
    }
}
