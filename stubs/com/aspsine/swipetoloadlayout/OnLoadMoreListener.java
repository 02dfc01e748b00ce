// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): OnLoadMoreListener.
package com.aspsine.swipetoloadlayout;

public interface OnLoadMoreListener {
    void onLoadMore();
}
