// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): SwipeRefreshTrigger: onRefresh is told to the header view.
package com.aspsine.swipetoloadlayout;

public interface SwipeRefreshTrigger {
    void onRefresh();
}
