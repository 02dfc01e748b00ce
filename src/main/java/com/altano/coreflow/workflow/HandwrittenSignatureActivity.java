/*
 * Collects a drawn signature and returns it as a PNG file path. The clear button calls
 * signView.clear and the OK button calls save. save refuses an untouched pad and writes the image
 * to the external cache directory, or to the internal cache when that is unavailable. If writing
 * fails, it shows the error and stays open. Otherwise it returns the file's absolute path under
 * "path" with RESULT_OK and finishes.
 */
package com.altano.coreflow.workflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.altano.appresource.BaseActivity;
import com.altano.coreflow.R;
import com.altano.coreflow.view.HandwrittenSignatureView;
import com.galveza.util.ToastUtil;

import java.io.File;
import java.io.IOException;

/**
 * Hand-writing a signature for a signature field (/coreflow/handWriteSign): 清除 wipes the pad,
 * 确定 saves the pad as a PNG and returns its "path"; the field uploads it.
 */
public class HandwrittenSignatureActivity extends BaseActivity {
    HandwrittenSignatureView signView;

    @Override
    public boolean hideHeadView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        setContentView(R.layout.activity_handwritten_signature,
                TextUtils.isEmpty(title) ? getString(R.string.coreflow_forms_sign_title) : title);
        signView = (HandwrittenSignatureView) findViewById(R.id.coreflow_sign_view);
        findViewById(R.id.coreflow_sign_clear).setOnClickListener(v -> signView.clear());
        findViewById(R.id.coreflow_sign_ok).setOnClickListener(v -> save());
    }

    private void save() {
        // An untouched pad only shows a warning, and no file or result is produced.
        if (!signView.getTouched()) {
            ToastUtil.getInstance().showToast(getString(R.string.coreflow_forms_sign_empty), ToastUtil.TOAST_TYPE.WARNING);
            return;
        }
        // getExternalCacheDir returns null when external storage is unavailable, so the app's
        // internal cache is used instead.
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        // The millisecond timestamp gives each saved signature its own file name.
        File file = new File(dir, "sign_" + System.currentTimeMillis() + ".png");
        try {
            signView.save(file.getAbsolutePath());
        } catch (IOException e) {
            // No result is set here, so the user can retry or leave without one.
            ToastUtil.getInstance().showToast(e.getMessage(), ToastUtil.TOAST_TYPE.ERROR);
            return;
        }
        setResult(Activity.RESULT_OK, new Intent().putExtra("path", file.getAbsolutePath()));
        finish();
    }
}
