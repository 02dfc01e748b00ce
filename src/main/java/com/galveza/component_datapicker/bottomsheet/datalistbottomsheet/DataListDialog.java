package com.galveza.component_datapicker.bottomsheet.datalistbottomsheet;

import android.app.AlertDialog;
import android.content.Context;

import java.util.List;

/**
 * Lists the values of a multiple data-source field; a tap on a row tells the listener its
 * position and the row's value (the data-source record it names).
 */
public class DataListDialog {
    private final Context context;

    public DataListDialog(Context context) {
        this.context = context;
    }

    public AlertDialog show(String title, final List<String> rows, final OnItemClickListener listener) {
        // The array and the list share indexes, so which names the same row in both.
        String[] items = rows.toArray(new String[0]);
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(items, (dialog, which) -> {
                    // With a null listener, a tap still closes the dialog, as AlertDialog item
                    // lists do.
                    if (listener != null) {
                        listener.onClick(which, rows.get(which));
                    }
                })
                .show();
    }

    public interface OnItemClickListener {
        void onClick(int position, String datasourceId);
    }
}
