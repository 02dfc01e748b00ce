// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): SwipeLoadMoreTrigger: onLoadMore is told to the footer view.
package com.aspsine.swipetoloadlayout;

public interface SwipeLoadMoreTrigger {
    void onLoadMore();
}
