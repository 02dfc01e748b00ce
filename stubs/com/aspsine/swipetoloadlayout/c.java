// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served), under the obfuscated name the
// app's code uses: OnLoadMoreListener: a() is onLoadMore.
package com.aspsine.swipetoloadlayout;

public interface c {
    void a();
}
