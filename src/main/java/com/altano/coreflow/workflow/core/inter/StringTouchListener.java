package com.altano.coreflow.workflow.core.inter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Lets a multi-line text field scroll its own text: while the edit box can scroll, the touch is
 * kept from the parent list; the touch itself is left to the view.
 */
public class StringTouchListener implements View.OnTouchListener {
    private final EditText editText;

    public StringTouchListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // This acts only when the text overflows in either direction. Otherwise the parent list
        // scrolls as usual.
        if (editText != null && (editText.canScrollVertically(1) || editText.canScrollVertically(-1))) {
            // The parent is released on UP or CANCEL so that it can intercept again after the
            // gesture.
            v.getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        // Returning false lets the EditText still handle the touch and scroll its text.
        return false;
    }

}
