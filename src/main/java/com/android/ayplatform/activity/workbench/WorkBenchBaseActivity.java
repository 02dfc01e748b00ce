/*
 * Gives workbench screens one lazily created loading dialog: showProgress builds it on first use
 * and shows it only if it is not already visible. hideProgress dismisses it, and both methods
 * swallow any exception.
 */
package com.android.ayplatform.activity.workbench;

import com.android.ayplatform.utils.LoadingDialog;
import com.altano.appresource.BaseActivity;

public class WorkBenchBaseActivity extends BaseActivity {
    private LoadingDialog progressDialog = null;

    @Override
    public void showProgress() {
        try {
            if (null == progressDialog) {
                progressDialog = LoadingDialog.create(this);
            }
            // The message is set after show, and only when the dialog was not already showing.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
                progressDialog.setMessage("努力查找中...");
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void hideProgress() {
        try {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }
}
