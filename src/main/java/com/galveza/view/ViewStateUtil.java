package com.galveza.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Turns a form's views editable or read-only, the whole tree at once.
 */
public class ViewStateUtil {

    /**
     * Sets the view itself and then, depth first, every descendant. A null view does nothing.
     */
    public static void setEditable(View view, boolean editable) {
        if (view == null) {
            return;
        }
        view.setEnabled(editable);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEditable(group.getChildAt(i), editable);
            }
        }
    }
}
