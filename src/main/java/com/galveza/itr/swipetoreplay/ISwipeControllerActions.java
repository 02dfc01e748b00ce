/*
 * Called by SwipeController with the adapter position of a message that was swiped far enough to
 * reply to it.
 */
package com.galveza.itr.swipetoreplay;

public interface ISwipeControllerActions {
    void onSwipePerformed(int position);
}
