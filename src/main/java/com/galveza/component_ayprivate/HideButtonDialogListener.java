package com.galveza.component_ayprivate;

import android.view.View;

import com.kongzue.dialogx.interfaces.BaseDialog;

import f.q.a.j.a;
import f.q.a.l.d_2;

/**
 * Dialog listener that hides one view of the dialog once it is shown.
 */
public class HideButtonDialogListener extends d_2{

    public HideButtonDialogListener(CommonSettingsActivity activity) {
        super();
    }


    @Override
    public void onShow(BaseDialog dialog) {
        a lanSettingDialog = (a) dialog;
        super.onShow(lanSettingDialog);
        // Guards against a null dialog or a null i1() before hiding the view.
        if (lanSettingDialog != null && lanSettingDialog.i1() != null) {
            lanSettingDialog.i1().q.setVisibility(View.GONE);
        }
    }

}
