package com.galveza.qy_portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.altano.base.cache.Cache;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.qy_portal.IdRes;
import com.galveza.qy_portal.LayoutRes;
import com.galveza.qy_portal.adapter.TodoAppAdapter;
import com.galveza.qy_portal.basecomponent.BaseComponentData;
import com.galveza.qy_portal.basecomponent.BaseComponentView;
import com.galveza.qy_portal.componentdata.TodoAppComponentData;
import com.galveza.qy_portal.data.TodoAppData;
import com.galveza.qy_portal.detail.TodoAppComponentDetailActivity;
import com.galveza.qy_portal.view.CupRecyclerView;

import java.util.List;

/**
 * 待办应用
 */

@Deprecated
public class TodoAppComponentView extends BaseComponentView<TodoAppComponentData> {

    public LinearLayout headerLayout;
    public FrameLayout contentLayout;
    public View emptyView;
    public CupRecyclerView recyclerView;
    /**
     * Created once in initViews; showData refills its dataList on every call.
     */
    public TodoAppAdapter adapter;
    /**
     * Set only by showData and read by the header click handler.
     */
    public TodoAppComponentData componentData;


    public TodoAppComponentView(Context context) {
        super(context);
    }

    public TodoAppComponentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodoAppComponentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onLoadError(ApiException exception) {
        setViewState(3);
    }

    @Override
    public void onLoadSuccess(Object data) {
        showData((TodoAppComponentData) data);
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.todo_app_component;
    }

    @Override
    public void initViews() {

        setTitleAndColor("待办工作2", "#42b86b");

        contentLayout = findViewById(IdRes.content_layout);
        emptyView = findViewById(IdRes.empty_view);
        headerLayout = findViewById(IdRes.header_layout);
        recyclerView = findViewById(IdRes.recycler_view);

        headerLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (componentData != null) {
                    Intent i = new Intent(getContext(), TodoAppComponentDetailActivity.class);
                    i.putExtra("componentTitle", componentData.getTitle());
                    // Here the entity id always comes from the cache, never from the component
                    // data.
                    i.putExtra("entId", (String) Cache.get("CacheKey_USER_ENT_ID"));
                    i.putExtra("componentTitleIsHidden", componentData.getIsHidden());
                    getContext().startActivity(i);
                }
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Fixed size tells RecyclerView that adapter changes don't alter its own dimensions, so it
        // need not relayout itself on each update.
        recyclerView.setHasFixedSize(true);
        adapter = new TodoAppAdapter(getContext());
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void bindData(BaseComponentData data) {
        // State 1 is set before loading; the callbacks then route to setViewState(3) or to
        // showData, which sets state 2.
        data.setState(1);
        setViewState(data.getState());
        if (data instanceof TodoAppComponentData) {
            data.setOnComponentDataLoadListener(this);
            ((TodoAppComponentData) data).loadData();
        } else {
            // Any other data type puts the card straight into state 3 with no load.
            data.setState(3);
            setViewState(data.getState());
        }
    }

    @Override
    public void showData(TodoAppComponentData data) {

        setViewState(2);

        data.setOnComponentDataLoadListener(this);

        componentData = data;
        // contentLayout is hidden on every call, whether or not there are entries.
        contentLayout.setVisibility(GONE);

        // With a null or empty list only the empty view shows, and the header is hidden too, so
        // the detail page can't be opened from an empty card.
        if (data.getTodoAppDataList() == null || data.getTodoAppDataList().isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            headerLayout.setVisibility(GONE);
            recyclerView.setVisibility(GONE);
        } else {// 有数据，则显示
            emptyView.setVisibility(GONE);
            headerLayout.setVisibility(VISIBLE);
            recyclerView.setVisibility(VISIBLE);
            List<TodoAppData> todoAppDataList = data.getTodoAppDataList();
            // Clearing first makes each call replace the list rather than append to it: binding 3
            // entries after 5 leaves 3, not 8.
            if (!adapter.dataList.isEmpty()) {
                adapter.dataList.clear();
            }
            // Items go straight into adapter.dataList and the adapter is then told of the change
            // so the list refreshes.
            adapter.dataList.addAll(todoAppDataList);
            adapter.notifyDataSetChanged();
        }
    }

}
