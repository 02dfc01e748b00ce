/*
 * Builds a centred spinner dialog in code: createDialog stacks a ProgressBar above a hidden white
 * TextView on a transparent window, and setMessage fills that text and shows it only when it is
 * non-empty. A dialog made with the plain constructor has no messageView, so setMessage on it does
 * nothing.
 */
package com.galveza.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The busy spinner shown while a request runs, with an optional line of text under it.
 */
public class CustomProgressDialog extends Dialog {

    private TextView messageView;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.addView(new ProgressBar(context));
        dialog.messageView = new TextView(context);
        dialog.messageView.setTextColor(Color.WHITE);
        dialog.messageView.setVisibility(View.GONE);
        root.addView(dialog.messageView);
        dialog.setContentView(root);
        // getWindow() may return null, so the transparent background and the centring are applied
        // only when a window exists; the transparent background leaves only the spinner and its
        // text visible.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    public CustomProgressDialog setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            // Null or empty text hides the line again, so the dialog shrinks back to the bare
            // spinner; returning this lets a caller chain createDialog(context).setMessage(text).
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        return this;
    }
}
