// Stand-in for Aspsine SwipeToLoadLayout (JitPack only, not served): SwipeTrigger, the header's and
// footer's view of a pull.
package com.aspsine.swipetoloadlayout;

public interface SwipeTrigger {
    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();
}
