/*
 * Adapter for the portal list. Each item's class is turned into a view type through
 * `ComponentTypeHub`, and `ComponentManager` builds the holder for that type. Binding depends on
 * the item's state. Items in state 0 are marked as loading, requested through the load listener
 * and shown with their preliminary data. Items in state 2 get their full data bound. The screen's
 * resume, activity-result and destroy events are passed on to every data item.
 */
package com.android.altano.activity.portal.basecomponent;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.altano.activity.portal.ComponentManager;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.basecomponent.ComponentDataOnLoadListener;
import com.android.ayplatform.activity.portal.componentdata.AppStartComponentData;
import com.android.ayplatform.activity.portal.componentdata.ChartsComponentData;
import com.seapeak.recyclebundle.BaseRecyclerAdapter;

import java.util.List;

public class PortalComponentAdapter<T extends BaseComponentData> extends BaseRecyclerAdapter<BasePortalViewHolder> implements ComponentAdapter {
    private RecyclerView rootView;
    private List<T> dataList;
    private Context context;
    private ComponentDataOnLoadListener onLoadListener;

    public PortalComponentAdapter(Context context,
                                  RecyclerView rootView,
                                  List<T> dataList,
                                  ComponentDataOnLoadListener onLoadListener) {
        this.context=context;
        this.rootView = rootView;
        this.dataList = dataList;
        this.onLoadListener = onLoadListener;
    }

    @Override
    public BasePortalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ComponentManager.getViewHolder(context, parent, viewType);
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the item's class, not its position. Unregistered items come back as
        // `TYPE_NO_SUPPORT` and their state is set to 5 during this call.
        T data = dataList.get(position);
        return ComponentTypeHub.getInstance().getViewHolderType(data);
    }

    @Override
    public void onBindViewHolder(final BasePortalViewHolder holder, final int position) {
        // Runs before any data is bound, so every holder is sized the same way whatever the item's
        // state.
        holder.component.matchStatusLayoutHeight();
        final BaseComponentData data = dataList.get(position);

        // `startLoadingAndSetPosition` runs before `onLoad`, so the item already holds its
        // position when the request starts. Rebinding a state-0 item would request it again. Items
        // in other states only get their view state and title updated.
        if (data.getState() == 0) {
            data.startLoadingAndSetPosition(position);          //开始加载，记录位置
            onLoadListener.onLoad(data, position);              //请求数据
            holder.component.bindPreData(this,data);            //bind 提前显示的数据
        } else if(data.getState()==2){
           holder.component.bindFullData(this,data);
        }

        // The retry handler captures the position from bind time. It sets state 1, requests the
        // data again and shows state 1 on the component right away.
        holder.component.setOnFailedClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                data.setState(1);
                onLoadListener.onLoad(data, position);
                holder.component.setViewState(data.getState());
            }
        });

        holder.component.setTitle(data.getTitle());
        holder.component.setViewState(data.getState());

        // App-start items never show a title. Chart items toggle their whole title layout. All
        // others show the title only when `getIsHidden()` returns 0.
        if (data instanceof AppStartComponentData) {
            holder.component.setTitleShow(false);
        } else if (data instanceof ChartsComponentData) {
            holder.component.setTitleLayoutShow(data.getIsHidden() == 0);
        } else {
            holder.component.setTitleShow(data.getIsHidden() == 0);
        }


    }

    public RecyclerView getRootView() {
        return rootView;
    }

    /**
     * Each item receives this adapter, so it can work with the list when it reloads.
     */
    public void onResume() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).onReLoadData(this);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).onComponentDestroy();
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

}
