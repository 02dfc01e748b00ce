// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): a layout with a header
// (id swipe_refresh_header), a target (id swipe_target) and a footer (id swipe_load_more_footer).
// It has no drag gesture: setRefreshing(true) / setLoadingMore(true) show the header / footer, walk
// their triggers through prepare, move, release and refresh / load more, and call the listener;
// setRefreshing(false) / setLoadingMore(false) complete and reset them and hide them again.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class SwipeToLoadLayout extends ViewGroup {
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private View header;
    private View target;
    private View footer;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;

    public SwipeToLoadLayout(Context context) {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private View child(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = child("swipe_refresh_header");
        target = child("swipe_target");
        footer = child("swipe_load_more_footer");
        if (header != null) header.setVisibility(GONE);
        if (footer != null) footer.setVisibility(GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public void setRefreshing(boolean refresh) {
        if (refresh == refreshing || (refresh && (!refreshEnabled || loadingMore))) {
            return;
        }
        refreshing = refresh;
        if (refresh) {
            start(header);
            if (header instanceof SwipeRefreshTrigger) ((SwipeRefreshTrigger) header).onRefresh();
            if (refreshListener != null) refreshListener.onRefresh();
        } else {
            finish(header);
        }
    }

    public void setLoadingMore(boolean loadMore) {
        if (loadMore == loadingMore || (loadMore && (!loadMoreEnabled || refreshing))) {
            return;
        }
        loadingMore = loadMore;
        if (loadMore) {
            start(footer);
            if (footer instanceof SwipeLoadMoreTrigger) ((SwipeLoadMoreTrigger) footer).onLoadMore();
            if (loadMoreListener != null) loadMoreListener.onLoadMore();
        } else {
            finish(footer);
        }
    }

    private void start(View v) {
        if (v == null) return;
        v.setVisibility(VISIBLE);
        if (v instanceof SwipeTrigger) {
            SwipeTrigger trigger = (SwipeTrigger) v;
            trigger.onPrepare();
            // Here the trigger is walked through every step at once, on the calling thread, and
            // onMove gets the view's full measured height; the library moves the header or footer
            // by a scroll animation over several frames and calls onMove along the way.
            int h = v.getMeasuredHeight();
            trigger.onMove(h, false, true);
            trigger.onMove(h, true, true);
            trigger.onRelease();
        }
    }

    private void finish(View v) {
        if (v == null) return;
        if (v instanceof SwipeTrigger) {
            ((SwipeTrigger) v).onComplete();
            ((SwipeTrigger) v).onReset();
        }
        v.setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == target) {
                child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int bottom) {
        int height = bottom - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int ch = child.getMeasuredHeight();
            if (child == footer) {
                child.layout(0, height - ch, child.getMeasuredWidth(), height);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), ch);
            }
        }
    }
}
