/*
 * Hides the btnSelectOther button of a BottomDialog each time the dialog is shown, after the base
 * onShow runs. The activity passed to the constructor is not kept.
 */
package com.galveza.component_ayprivate;

import android.view.View;


import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback;

public class HideButtonDialogListener extends DialogLifecycleCallback<BottomDialog>{

    public HideButtonDialogListener(CommonSettingsActivity activity) {
        super();
    }


    @Override
    public void onShow(BottomDialog dialog) {
        BottomDialog lanSettingDialog = dialog;
        super.onShow(lanSettingDialog);
        // Guards against a null dialog or a null getDialogImpl() before hiding the view.
        if (lanSettingDialog != null && lanSettingDialog.getDialogImpl() != null) {
            // GONE also removes the button's layout space, unlike INVISIBLE.
            lanSettingDialog.getDialogImpl().btnSelectOther.setVisibility(View.GONE);
        }
    }

}
