/*
 * Shows a bottom sheet offering shield, unwatch and cancel actions. Every constructor calls init,
 * which sets the layout and makes cancel dismiss the sheet.
 */
package com.galveza.work_world.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.galveza.work_world.R;

public class PostActionMenuDialog extends BottomSheetDialog {

    public PostActionMenuDialog(@NonNull Context context) {
        super(context);
        init();
    }

    public PostActionMenuDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init();
    }

    protected PostActionMenuDialog(@NonNull Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Works only after a constructor has set the content view, since it looks the action views up
     * there. It does not dismiss the sheet, so the sheet stays open after a tap unless the
     * listeners close it; it returns this for chaining.
     */
    public PostActionMenuDialog setActionListener(View.OnClickListener shieldListener, View.OnClickListener unwatchListener) {
        findViewById(R.id.action_shield).setOnClickListener(shieldListener);
        findViewById(R.id.action_unwatch).setOnClickListener(unwatchListener);
        return this;
    }

    private void init() {
        setContentView(R.layout.post_action_dialog);
        findViewById(R.id.action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
