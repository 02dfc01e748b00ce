package com.altano.coreflow.proce.interfImpl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.qrcode.IQRCodeAction;
import com.altano.coreflow.workflow.ScanCodeEntryActivity;

/**
 * Coreflow's part of scanning (the scanners load it by name): a code whose text links a record
 * (appId, tableId, recordId) or a workflow item (workflowId, instanceId) opens /coreflow/scanCode;
 * other codes are left to the scanner.
 */
public class QRCodeActionImpl implements IQRCodeAction {
    private final Context context;

    public QRCodeActionImpl(Context context) {
        this.context = context;
    }

    @Override
    public boolean summitInfo(String resultText) {
        // extrasOf gives null for text that links neither a record nor a workflow item. Returning
        // false then leaves the code to the scanner.
        Bundle extras = ScanCodeEntryActivity.extrasOf(resultText);
        if (extras == null) {
            return false;
        }
        // Navigation starts from the context given to the constructor.
        ARouter.getInstance().build("/coreflow/scanCode").with(extras).navigation(context);
        return true;
    }
}
