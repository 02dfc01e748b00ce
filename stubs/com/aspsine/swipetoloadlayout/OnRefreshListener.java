// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): OnRefreshListener.
package com.aspsine.swipetoloadlayout;

public interface OnRefreshListener {
    void onRefresh();
}
