/*
 * Stand-in for com.seapeak.recyclebundle.AYSwipeRecyclerView (a RecyclerView helper library that
 * no registry serves): a list with pull-to-refresh, load-more at the end, an empty view, an optional
 * head view and an end/error line. Written from the callers in the tree; members they use only.
 */
package com.seapeak.recyclebundle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class AYSwipeRecyclerView extends FrameLayout {

    /** Which gestures load: pull at the start (refresh), reaching the end (more), both or none. */
    public enum SwipeType {
        BOTH, ONLY_START, ONLY_END, DISABLE
    }

    /**
     * Asked for the first page and the next one. Callers implement either onRefresh/onLoadMore or
     * loadFirst/loadNext; the list calls onRefresh and onLoadMore.
     */
    public interface OnRefreshLoadListener {

        default void onRefresh() {
            loadFirst();
        }

        default void onLoadMore() {
            loadNext();
        }

        default void loadFirst() {
        }

        default void loadNext() {
        }
    }

    private final LinearLayout column;
    private final FrameLayout headBox;
    private final SwipeRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final FrameLayout emptyBox;
    private final TextView bottomText;

    private View emptyView;
    private OnRefreshLoadListener listener;
    private SwipeType mode = SwipeType.BOTH;
    private boolean hasMore = true;
    private boolean loading;
    private boolean showEmpty = true;
    private int showBottomOffset;
    private String endText = "";
    private String errorText = "";
    private ItemClickSupport.OnItemClickListener itemClickListener;
    private ItemClickSupport.OnItemLongClickListener itemLongClickListener;

    public AYSwipeRecyclerView(Context context) {
        this(context, null);
    }

    public AYSwipeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AYSwipeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headBox = new FrameLayout(context);
        refreshLayout = new SwipeRefreshLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bottomText = new TextView(context);
        bottomText.setGravity(Gravity.CENTER);
        bottomText.setVisibility(GONE);
        column.addView(headBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(refreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        column.addView(bottomText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyBox = new FrameLayout(context);
        emptyBox.setVisibility(GONE);
        addView(emptyBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        refreshLayout.setOnRefreshListener(this::doRefresh);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                bindChildClicks(view);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        applyClickListeners();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setHasFixedSize(boolean fixed) {
        recyclerView.setHasFixedSize(fixed);
    }

    public void notifyDataSetChanged() {
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        updateEmptyAndBottom(false);
    }

    public void setOnRefreshLoadLister(OnRefreshLoadListener listener) {
        this.listener = listener;
    }

    public void setMode(SwipeType mode) {
        this.mode = mode;
        refreshLayout.setEnabled(mode == SwipeType.BOTH || mode == SwipeType.ONLY_START);
    }

    public void setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.itemClickListener = listener;
        applyClickListeners();
    }

    public void setOnItemLongClickListener(ItemClickSupport.OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
        applyClickListeners();
    }

    /**
     * Base adapters wire row clicks in their bind step; other adapters get them as rows attach, and
     * b-adapters hold the row click too, for their own bind-time listeners.
     */
    private void applyClickListeners() {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter instanceof BaseRecyclerAdapter) {
            ((BaseRecyclerAdapter<?>) adapter).setOnItemClickListener(itemClickListener);
            ((BaseRecyclerAdapter<?>) adapter).setOnItemLongClickListener(itemLongClickListener);
        } else if (adapter instanceof b) {
            ((b<?>) adapter).setOnItemClickListener(itemClickListener == null ? null : itemClickListener::onItemClick);
        }
    }

    private void bindChildClicks(View view) {
        if (recyclerView.getAdapter() instanceof BaseRecyclerAdapter) {
            return;
        }
        if (itemClickListener != null) {
            view.setOnClickListener(v -> {
                int pos = recyclerView.getChildAdapterPosition(v);
                if (pos != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemClick(v, pos, recyclerView.getChildViewHolder(v));
                }
            });
        }
        if (itemLongClickListener != null) {
            view.setOnLongClickListener(v -> {
                int pos = recyclerView.getChildAdapterPosition(v);
                return pos != RecyclerView.NO_POSITION && itemLongClickListener.onItemLongClick(v, pos);
            });
        }
    }

    public void setEmptyView(View view) {
        emptyBox.removeAllViews();
        emptyView = view;
        if (view != null) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            emptyBox.addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getEmptyView() {
        return emptyView != null ? emptyView : emptyBox;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
        updateEmptyAndBottom(false);
    }

    public void setHeadView(View view) {
        headBox.removeAllViews();
        if (view != null) {
            headBox.addView(view);
        }
    }

    public void setEndText(String text) {
        endText = text == null ? "" : text;
    }

    public void setErrorText(String text) {
        errorText = text == null ? "" : text;
    }

    /** The end line shows only once the list holds more rows than this. */
    public void setShowBottomOffset(int offset) {
        showBottomOffset = offset;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /** Shows the refresh spinner and asks the listener for the first page. */
    public void startLoadFirst() {
        refreshLayout.setRefreshing(true);
        doRefresh();
    }

    public void startRefresh() {
        startLoadFirst();
    }

    public void autoRefresh() {
        startLoadFirst();
    }

    public void refresh() {
        startLoadFirst();
    }

    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public boolean isRefreshing() {
        return refreshLayout.isRefreshing();
    }

    private void doRefresh() {
        hasMore = true;
        loading = true;
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void loadMore() {
        boolean endAllowed = mode == SwipeType.BOTH || mode == SwipeType.ONLY_END;
        if (!endAllowed || !hasMore || loading || listener == null) {
            return;
        }
        loading = true;
        listener.onLoadMore();
    }

    /**
     * Ends a request: stops the spinner, refreshes the rows, and records whether more pages
     * exist; shows the empty view when there are no rows, and the end or error line.
     */
    public void onFinishRequest(boolean isError, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        refreshLayout.setRefreshing(false);
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
        updateEmptyAndBottom(isError);
    }

    public void finishLoad(boolean isError, boolean hasMore) {
        onFinishRequest(isError, hasMore);
    }

    public void finishRequest(boolean isError, boolean hasMore) {
        onFinishRequest(isError, hasMore);
    }

    public void onLoadComplete(boolean isError, boolean hasMore) {
        onFinishRequest(isError, hasMore);
    }

    public void refreshComplete() {
        onFinishRequest(false, hasMore);
    }

    private void updateEmptyAndBottom(boolean isError) {
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        emptyBox.setVisibility(showEmpty && emptyView != null && count == 0 ? VISIBLE : GONE);
        String text = isError ? errorText : (!hasMore && count > showBottomOffset ? endText : "");
        bottomText.setText(text);
        bottomText.setVisibility(text.isEmpty() ? GONE : VISIBLE);
    }

    /** A hosting fragment was hidden: any spinner stops. */
    public void onFragmentHiddenChanged(boolean hidden) {
        if (hidden) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void onDestroyView() {
        listener = null;
        refreshLayout.setRefreshing(false);
    }
}
