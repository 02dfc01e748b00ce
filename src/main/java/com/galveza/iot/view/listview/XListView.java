package com.galveza.iot.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that asks its listener for more rows when the user scrolls to its end (and, when pull
 * refresh is on, to refresh when pulled past the top). stopLoading ends a load so the next one can
 * start. The first row is the (empty) pull header, so item positions start at 1.
 */
public class XListView extends ListView {

    public interface OnXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private OnXListViewListener listener;
    private boolean pullRefreshEnable = true;
    /**
     * loading blocks a second loadMore until stopLoading or setAdapter clears it. refresh sets it
     * but never checks it.
     */
    private boolean loading;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The pull-to-refresh header row: list positions start at 1.
        addHeaderView(new android.view.View(context), null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a scroll the user ends at the last row asks for more.
                if (scrollState == SCROLL_STATE_IDLE && getCount() > 0 && getLastVisiblePosition() >= getCount() - 1) {
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    /** A new or refreshed adapter ends the running load. */
    @Override
    public void setAdapter(android.widget.ListAdapter adapter) {
        super.setAdapter(adapter);
        loading = false;
    }

    public void setXListViewListener(OnXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        // When off, refresh() does nothing. loadMore is not affected.
        this.pullRefreshEnable = enable;
    }

    public boolean isLoading() {
        return loading;
    }

    /** Asks for the next rows unless a load is running. */
    public void loadMore() {
        // With no listener set, nothing happens and loading stays false.
        if (!loading && listener != null) {
            loading = true;
            listener.onLoadMore();
        }
    }

    /** Asks for a refresh, when pull refresh is on. */
    public void refresh() {
        if (pullRefreshEnable && listener != null) {
            // A load-more asked for during the refresh is ignored until stopLoading.
            loading = true;
            listener.onRefresh();
        }
    }

    /**
     * Callers must call this when a load or refresh ends, on success or failure, or every later
     * loadMore is ignored.
     */
    public void stopLoading() {
        loading = false;
    }
}
