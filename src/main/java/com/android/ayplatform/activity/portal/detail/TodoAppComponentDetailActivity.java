package com.android.ayplatform.activity.portal.detail;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.ayplatform.R;
import com.android.ayplatform.activity.portal.BaseComponentDetailActivity;
import com.android.altano.activity.portal.adapter.TodoAppDataDetailAdapter;
import com.android.ayplatform.activity.portal.componentdata.TodoAppComponentData;
import com.android.altano.activity.portal.data.TodoAppData;
import com.android.ayplatform.proce.search.PortalApi;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.DensityUtils;
import com.seapeak.recyclebundle.AYSwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TodoAppComponentDetailActivity extends BaseComponentDetailActivity implements AYSwipeRecyclerView.OnRefreshLoadListener {
    private AYSwipeRecyclerView recyclerView;
    private TodoAppDataDetailAdapter adapter;

    private int page = 1;
    private List<TodoAppData> todoList = new ArrayList<>();

    private int clickedPosition = -1;
    /**
     * Delays the first load until the first onResume instead of running it in onCreate.
     */
    private boolean firstLoad = true;
    /**
     * Set by a card click and cleared once that card's reload succeeds or fails, so each click
     * triggers at most one reload.
     */
    private boolean pendingRefresh = false;

    private String componentId = "";
    private String entId = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setVisibility(View.GONE);
        typeIcon.setVisibility(View.GONE);

        componentId = getIntent().getStringExtra("componentId");
        entId = getIntent().getStringExtra("entId");
        recyclerView = findViewById(R.id.todoAppRecycler);
        recyclerView.setShowEmpty(false);
        recyclerView.setMode(AYSwipeRecyclerView.SwipeType.BOTH);
        recyclerView.setEndText("已全部加载完");
        recyclerView.setErrorText("数据加载失败");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TodoAppDataDetailAdapter(this, todoList);

        // Stays hidden until the first list or card response arrives; every callback sets it back
        // to visible.
        adapter.setHidden(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnRefreshLoadLister(this);

        adapter.setOnItemClickListener(new TodoAppDataDetailAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                clickedPosition = position;
                pendingRefresh = true;
            }
        });

        // Drops the first existing decoration, if there is one, so only the spacing decoration
        // added next controls the gap between cards.
        if (recyclerView.getRecyclerView().getItemDecorationCount() > 0) {
            recyclerView.getRecyclerView().removeItemDecorationAt(0);
        }
        recyclerView.getRecyclerView().addItemDecoration(new SpacingItemDecoration(DensityUtils.dip2px(this, 10.0F)));

        // The cast assumes the default item animator. Turning off change animations makes
        // notifyItemChanged in onResume redraw the card in place without a cross-fade.
        DefaultItemAnimator animator = (DefaultItemAnimator) recyclerView.getRecyclerView().getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            recyclerView.startRefresh();
        } else {
            // Returning from a clicked item: reload just that item's data
            if (clickedPosition == -1)
                return;
            boolean needRefresh = pendingRefresh;
            if (!needRefresh)
                return;
            String appId = todoList.get(clickedPosition).getAppId();
            showLoading();

            // Requests only that app, using type "app" with page 1 and size 1.
            PortalApi.getTodoAppData(entId, "app", appId, 1, 1, new AyResponseCallback() {
                @Override
                public void onSuccess(Object data) {
                    TodoAppData TodoAppData = (TodoAppData) data;
                    super.onSuccess(TodoAppData);
                    dismissLoading();
                    adapter.setHidden(false);
                    // If the app still has data, its work count and data are updated in place.
                    // Otherwise the card is removed and the cards after it are rebound. For
                    // example, with 5 cards and position 2 removed, the size becomes 4 and
                    // positions 2 to 3 are refreshed; if position 4 is removed, the size equals 4
                    // and no range update is needed.
                    if (TodoAppData != null && TodoAppData.getData() != null && !TodoAppData.getData().isEmpty()) {
                        todoList.get(clickedPosition).setWorkCount(TodoAppData.getWorkCount());
                        todoList.get(clickedPosition).setData(TodoAppData.getData());
                        adapter.notifyItemChanged(clickedPosition);
                    } else {
                        todoList.remove(clickedPosition);
                        adapter.notifyItemRemoved(clickedPosition);
                        if (clickedPosition != todoList.size())
                            adapter.notifyItemRangeChanged(clickedPosition, todoList.size() - clickedPosition);
                    }
                    pendingRefresh = false;
                }

                @Override
                public void onFail(ApiException exception) {
                    super.onFail(exception);
                    dismissLoading();
                    ToastUtil.getInstance().show(exception.message, ToastUtil.TOAST_TYPE.ERROR);
                    adapter.setHidden(false);
                    pendingRefresh = false;
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        // Always requests page 1 with size 10 and resets page, so the next load-more asks for page
        // 2.
        PortalApi.getTodoAppComponentList(entId, "multiple", componentId, 1, 10, new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                TodoAppComponentData TodoAppData = (TodoAppComponentData) data;
                super.onSuccess(TodoAppData);
                adapter.setHidden(false);
                if (TodoAppData.getTodoAppDataList() != null && !TodoAppData.getTodoAppDataList().isEmpty()) {
                    if (!todoList.isEmpty())
                        todoList.clear();
                    // Replaces the list only when the response is non-empty, and the second
                    // onFinishRequest argument is then true.
                    todoList.addAll(TodoAppData.getTodoAppDataList());
                    recyclerView.onFinishRequest(false, true);
                } else {
                    recyclerView.onFinishRequest(false, false);
                }

            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                adapter.setHidden(false);
                recyclerView.onFinishRequest(true, true);

            }
        });
    }

    @Override
    public void onLoadMore() {
        page++;
        // Increments page before the request; a failure decrements it again, so the same page is
        // retried on the next load-more.
        PortalApi.getTodoAppComponentList(entId, "multiple", componentId, page, 10, new AyResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                TodoAppComponentData TodoAppData = (TodoAppComponentData) data;
                super.onSuccess(TodoAppData);
                adapter.setHidden(false);
                if (TodoAppData.getTodoAppDataList() != null && !TodoAppData.getTodoAppDataList().isEmpty()) {
                    todoList.addAll(TodoAppData.getTodoAppDataList());
                    recyclerView.onFinishRequest(false, true);
                } else {
                    recyclerView.onFinishRequest(false, false);
                }

            }

            @Override
            public void onFail(ApiException exception) {
                super.onFail(exception);
                page--;
                adapter.setHidden(false);

                recyclerView.onFinishRequest(true, true);
            }
        });
    }

    @Override
    protected String getDefaultTitle() {
        // Returns an empty title because the title view is hidden in onCreate.
        return "";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_todo_app_component_detail;
    }

    /**
     * Adds the given pixel spacing below every card, including the last one.
     */
    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.bottom = spacing;
        }
    }
}
