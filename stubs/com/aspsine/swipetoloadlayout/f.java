// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served), under the obfuscated name the
// app's code uses: SwipeTrigger, the header's and footer's view of a pull.
package com.aspsine.swipetoloadlayout;

public interface f {
    /** onPrepare */
    void b();

    /** onMove(y, isComplete, automatic) */
    void a(int y, boolean isComplete, boolean automatic);

    /** onRelease */
    void c();

    /** onComplete */
    void d();

    /** onReset */
    void e();
}
