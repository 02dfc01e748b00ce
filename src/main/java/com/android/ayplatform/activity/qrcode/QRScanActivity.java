/*
 * Runs a camera QR scanner and decides where each decoded result goes. With the scanQRType extra
 * set to h5, a non-empty result goes straight back to the caller. Otherwise results starting with
 * $QY: are first resolved by QRCodeService, and all others go directly to QRCodeActionImpl through
 * ActionImplProxy. If that action does not take a code, it returns to the caller. The camera
 * starts in onStart and stops in onStop, and an album pick returning with request code 511 is
 * decoded from its first path.
 */
package com.android.ayplatform.activity.qrcode;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.android.ayplatform.R;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.proce.qrcode.QRCodeService;
import com.altano.appresource.util.ActionImplProxy;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYZXingView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;

import java.util.ArrayList;

/**
 * 二维码扫描识别页面。
 */
public class QRScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private static final long VIBRATE_DURATION_MS = 200;

    private AYZXingView scannerView;
    /**
     * Overwritten in onCreate by the intent extra, which may be null; onScanQRCodeSuccess checks
     * for null before comparing.
     */
    private String scanType = "app";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        scanType = getIntent().getStringExtra("scanQRType");
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 重新开始识别并显示扫描框
        scannerView.startSpotAndShowRect();
        // Only request code 511 with RESULT_OK is read as a list of picked image paths; the first
        // one is decoded, and its result arrives through onScanQRCodeSuccess.
        if (resultCode == RESULT_OK && requestCode == 511) {
            // 从相册返回的数据
            ArrayList<String> array = data.getStringArrayListExtra("data");
            if (array != null && array.size() > 0) {
                scannerView.decodeQRCode(array.get(0));
            }
        }
    }

    private void initView() {
        scannerView = findViewById(R.id.scanner_view);
        scannerView.setDelegate(this);
        TextView title = findViewById(R.id.title);
        title.setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Camera and spotting start on every onStart, so returning from another page resumes
        // scanning; onStop releases the camera.
        scannerView.startCamera();
        scannerView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        scannerView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        scannerView.onDestroy();
        super.onDestroy();
    }

    /**
     * 扫码后震动提示。
     */
    private void vibrate2() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION_MS);
    }

    private void dispatchToAction(String result) {
        // The action class is named by string and resolved inside ActionImplProxy; handle returns
        // false when the result is not taken.
        ActionImplProxy action =
                new ActionImplProxy(
                        this, "com.altano.coreflow.proce.interfImpl.QRCodeActionImpl");
        if (!action.handle(result)) {
            // No action took it: the code goes back to the page that opened the scanner.
            setResult(RESULT_OK, new Intent().putExtra("result", result));
            finish();
        }
    }

    private void resolveQrCode(String qrCode) {
        // A progress indicator covers the network parse; both callbacks hide it.
        showProgress();
        QRCodeService.parseQrCode(qrCode, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                dispatchToAction(result);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                showToast(e.message);
                // After a failed parse the message is shown and spotting restarts so the user can
                // scan again.
                scannerView.startSpot();
            }
        });
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        vibrate2();
        // An empty decode resumes spotting instead of leaving the page.
        if (TextUtils.isEmpty(result)) {
            showToast("请对准有效二维码");
            scannerView.startSpot();
        } else {
            // h5 callers get a non-empty result back unchanged, with no parsing or dispatch.
            if (null != scanType && "h5".equals(scanType)) {
                Intent intent = new Intent();
                intent.putExtra("result", result);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // Codes with the $QY: prefix are sent to the server first, and its resolved string
            // then goes through the same dispatch as other codes.
            if (result.startsWith("$QY:")) {
                resolveQrCode(result);
            } else {
                dispatchToAction(result);
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.getInstance().show("打开相机出错", ToastUtil.TOAST_TYPE.ERROR);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    /**
     * Returns true; initView sets the page's own title and back button from the layout.
     */
    @Override
    public boolean hideHeadView() {
        return true;
    }
}
