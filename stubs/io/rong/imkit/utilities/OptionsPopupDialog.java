/*
 * Stand-in for the RongCloud IMKit SDK (2.x API): no registry serves it and it needs the native IM
 * library. Written from the project's callers.
 */
package io.rong.imkit.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** A list of options in a dialog; the listener hears the index picked. */
public class OptionsPopupDialog {
    private final Context context;
    private final String[] items;
    private OnOptionsItemClickedListener listener;
    private AlertDialog dialog;
    private DialogInterface.OnDismissListener dismissListener;

    public interface OnOptionsItemClickedListener {
        void onOptionsItemClicked(int which);
    }

    private OptionsPopupDialog(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public static OptionsPopupDialog newInstance(Context context, String[] items) {
        return new OptionsPopupDialog(context, items);
    }

    public OptionsPopupDialog setOptionsPopupDialogListener(OnOptionsItemClickedListener listener) {
        this.listener = listener;
        return this;
    }

    public String[] getItems() {
        return items;
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (listener != null) listener.onOptionsItemClicked(which);
            }
        }).create();
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
        if (dialog != null) dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
