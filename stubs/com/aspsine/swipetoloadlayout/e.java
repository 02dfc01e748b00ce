// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served), under the obfuscated name the
// app's code uses: SwipeRefreshTrigger: a() is onRefresh, told to the header view.
package com.aspsine.swipetoloadlayout;

public interface e {
    void a();
}
