// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served), under the obfuscated name the
// app's code uses: OnRefreshListener: b() is onRefresh.
package com.aspsine.swipetoloadlayout;

public interface b {
    void b();
}
