/*
 * Shows a portal component's to-do list with a loading frame, an empty frame and a tappable
 * full-screen area that opens the detail screen. initContent wires up the list and the tap handler
 * once. Each renderData stores the latest data, hides the loading frame and switches between the
 * empty frame and the list.
 */
package com.android.altano.activity.portal.componentview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.altano.R;
import com.android.altano.activity.portal.adapter.TodoAppAdapter;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentData;
import com.android.ayplatform.activity.portal.basecomponent.BaseComponentView;
import com.android.ayplatform.activity.portal.basecomponent.ComponentAdapter;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.ayplatform.activity.portal.detail.TodoAppComponentDetailActivity;
import com.android.ayplatform.view.CupRecyclerView;
import com.altano.base.cache.CacheManager;

@Deprecated
public class TodoAppComponentView extends BaseComponentView<TodoAppComponentData> {

    private FrameLayout loadingFrame;
    private View emptyView;

    private LinearLayout fullScreenLayout;
    private CupRecyclerView todoRecycler;
    private TodoAppAdapter adapter;

    /**
     * Latest data from renderData; the tap handler reads it, and taps do nothing while it is still
     * null.
     */
    private TodoAppComponentData data;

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
    protected void initContent() {
        setIconWithBackground("待办工作2", "#42b86b");
        loadingFrame = findViewById(R.id.loadingFrame);
        emptyView = findViewById(R.id.emptyFrame);
        fullScreenLayout = findViewById(R.id.fullScreen);
        todoRecycler = findViewById(R.id.todoWorkRecycler);
        fullScreenLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data != null) {
                    Intent intent = new Intent(getContext(), TodoAppComponentDetailActivity.class);
                    intent.putExtra("componentTitle", data.getTitle());
                    // The enterprise id comes from the shared cache, and the cast expects the
                    // cached value to be a String or null.
                    intent.putExtra("entId", (String) CacheManager.get("CacheKey_USER_ENT_ID"));

                    getContext().startActivity(intent);
                }
            }
        });
        // Fixed size tells RecyclerView that changes to the items do not change the recycler's own
        // size, so it can skip a full relayout on updates.
        todoRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        todoRecycler.setHasFixedSize(true);
        adapter = new TodoAppAdapter(getContext());
        todoRecycler.setAdapter(adapter);
    }

    @Override
    protected void bindHeader(ComponentAdapter adapter, BaseComponentData headerData) {

    }

    @Override
    protected void renderData(ComponentAdapter adapter, TodoAppComponentData data) {
        this.data = data;
        // The loading frame is hidden on every render, whether or not there are items.
        loadingFrame.setVisibility(GONE);
        // A null or empty list shows only the empty frame and returns before setData, so the
        // adapter is not updated on this render.
        if (data.getTodoAppDataList() == null || data.getTodoAppDataList().isEmpty()) {
            emptyView.setVisibility(VISIBLE);
            fullScreenLayout.setVisibility(GONE);
            todoRecycler.setVisibility(GONE);
            return;
        }
        emptyView.setVisibility(GONE);
        fullScreenLayout.setVisibility(VISIBLE);
        todoRecycler.setVisibility(VISIBLE);
        this.adapter.setData(data.getTodoAppDataList());
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.layout_todo_app_component;
    }
}
