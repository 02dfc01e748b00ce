package com.altano.coreflow.info.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View.OnClickListener;
import com.altano.coreflow.info.model.card.CardFieldBean;
import com.altano.coreflow.info.model.card.CardFieldSelectBean;
import java.util.List;

public class CardFieldSelectDialog extends android.app.Dialog {
    private CardFieldSelectBean selectedField;
    public CardFieldSelectDialog(Context p0, List<CardFieldBean> p1, CardFieldSelectBean p2) {
        super(p0);
    }

    public void dismiss() {
    }

    public Object setCancelButton(String p0, OnClickListener p1) {
        return null;
    }

    public CardFieldSelectBean getSelectedField() {
        return selectedField;
    }

    public Object setConfirmButton(String p0, OnClickListener p1) {
        return null;
    }

    public void closeDialog() {
    }

}
