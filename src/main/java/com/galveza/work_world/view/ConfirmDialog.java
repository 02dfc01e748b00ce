/*
 * Confirmation dialog whose two buttons stay hidden until a caller sets them, so a button that is
 * never set never shows. Clicks run only the caller's listener, and the dialog does not dismiss
 * itself, so listeners call dismiss.
 */
package com.galveza.work_world.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galveza.work_world.R;

/**
 * 确认框：一句提示、一个否定按钮、一个肯定按钮，按钮的文字与动作由使用者给出。
 */
public class ConfirmDialog extends Dialog {

    private final TextView messageView;
    private final TextView negativeView;
    private final TextView positiveView;

    public ConfirmDialog(Context context) {
        super(context, R.style.WorkWorldDialogTransparent);
        setContentView(R.layout.work_world_dialog_confirm);
        messageView = (TextView) findViewById(R.id.work_world_confirm_message);
        negativeView = (TextView) findViewById(R.id.work_world_confirm_negative);
        positiveView = (TextView) findViewById(R.id.work_world_confirm_positive);
        // Each button setter below makes its own button visible.
        negativeView.setVisibility(View.GONE);
        positiveView.setVisibility(View.GONE);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        negativeView.setText(text);
        negativeView.setOnClickListener(listener);
        negativeView.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        positiveView.setText(text);
        positiveView.setOnClickListener(listener);
        positiveView.setVisibility(View.VISIBLE);
    }
}
