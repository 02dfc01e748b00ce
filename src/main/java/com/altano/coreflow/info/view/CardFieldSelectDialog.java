package com.altano.coreflow.info.view;

import android.content.Context;
import android.view.View;

import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;

import java.util.List;

/**
 * Picks the field for one slot of a card: the app's fields by table, the slot's current field
 * checked (tapping it again clears the choice), with a cancel and a confirm button.
 */
public class CardFieldSelectDialog {
    /**
     * Every call below, from the buttons to the checked field and dismissal, goes through this one
     * dialog, built once per picker.
     */
    private final ListAlertDialog dialog;

    public CardFieldSelectDialog(Context context, List<CardFieldBean> fields, CardFieldSelectBean current) {
        // current may be null when the slot has no field yet; then nothing starts checked.
        dialog = new ListAlertDialog(context, fields, current);
    }

    public CardFieldSelectDialog setCancelButton(String text, View.OnClickListener listener) {
        dialog.setPositiveButton(text, listener);
        return this;
    }

    public CardFieldSelectDialog setConfirmButton(String text, View.OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
        return this;
    }

    /** The field checked now, null when none is. */
    public CardFieldSelectBean getSelectedField() {
        return dialog.getCheckedItem();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Same effect as dismiss().
     */
    public void closeDialog() {
        dialog.dismiss();
    }
}
