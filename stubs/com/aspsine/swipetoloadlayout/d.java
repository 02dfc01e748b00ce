// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served), under the obfuscated name the
// app's code uses: SwipeLoadMoreTrigger: a() is onLoadMore, told to the footer view.
package com.aspsine.swipetoloadlayout;

public interface d {
    void a();
}
