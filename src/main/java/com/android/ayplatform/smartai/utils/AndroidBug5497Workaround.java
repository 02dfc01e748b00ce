/*
 * Keeps an Activity's content view as tall as the window's visible area, so it shrinks when
 * something like the soft keyboard covers part of the window. assistActivity attaches a global
 * layout listener to the first child of the content frame. On each layout pass, the listener
 * measures the visible display frame and, only when its height has changed, sets the child's
 * height to that value and requests a new layout. The listener stays registered, and the instance
 * lives on through it.
 */
package com.android.ayplatform.smartai.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class AndroidBug5497Workaround {
    public static void assistActivity(Activity activity) {
        new AndroidBug5497Workaround(activity);
    }

    // To use this class, simply invoke assistActivity() on an Activity that already has its content view set.


    private View mChildOfContent;
    private int usableHeightPrevious;


    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        // The content view must already be set, or there is no child 0 and the next line throws.
        mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
        // The listener is registered before these params are stored, but it only runs on a later
        // layout pass, by which time the field is set.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private FrameLayout.LayoutParams frameLayoutParams;

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        // The previous height starts at 0, so the first layout pass always resizes.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // The result equals the usable height: with a 2000 px root and 1200 px visible, the
            // difference is 800 and the height becomes 2000 - 800 = 1200.
            frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            Log.i("ai_debug", "possiblyResizeChildOfContent => usableHeightNow:" + usableHeightNow + "   usableHeightPrevious:" + usableHeightPrevious
                    + "   usableHeightSansKeyboard:" + usableHeightSansKeyboard + "   heightDifference:" + heightDifference);
            // requestLayout starts another layout pass, which calls this method again.
            mChildOfContent.requestLayout();
            // Storing the height makes that follow-up pass a no-op, so the resize does not repeat.
            usableHeightPrevious = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // For example, a visible frame from 60 to 1260 gives 1200 px.
        return (r.bottom - r.top);
    }


}
