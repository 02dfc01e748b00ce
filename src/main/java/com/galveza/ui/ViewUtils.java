package com.galveza.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers shared by the form screens.
 */
public class ViewUtils {
    /**
     * Enables or disables a view and everything inside it.
     */
    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every nested level is reached, and a child's own earlier state is not
                // remembered: all end up alike.
                setEnabled(group.getChildAt(i), enabled);
            }
        }
    }
}
