/*
 * Runs a camera QR scanner that waits for camera permission before wiring up the scanner view, and
 * can also decode a picture chosen from the album. Scanned text starting with "$QY:" or "$AY:" is
 * first sent to a server call that returns a longer string. Other text is used as it stands. The
 * final text goes back to the caller as the "result" extra when analysisType is "h5", and
 * otherwise is passed to a helper built by reflection. The camera runs from onStart to onStop, and
 * each path that fails or rejects a scan restarts spotting so the user can try again.
 */
package com.galveza.qy_qrcode.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.color.BaseColorManager;
import com.android.altano.proce.interfImpl.WorkbenchMenuServiceImpl;
import com.altano.appresource.util.ToastUtil;
import com.altano.appresource.view.AYZXingView;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.altano.base.utils.ReflecterHelper;
import com.galveza.export.fileimage.FileImageServiceUtil;
import com.galveza.export.fileimage.bean.MediaItem;
import com.galveza.fontlib.IconTextView;
import com.galveza.qy_qrcode.R;

import java.util.ArrayList;

@Route(path = "/qrcode/QRScanActivity")
public class QRScanActivity extends BaseActivity implements QRCodeView.Delegate {

    private AYZXingView mScannerView;

    private static final long VIBRATE_DURATION = 200L;
    /**
     * Replaced in onCreate by the intent extra, so when the extra is absent this becomes null and
     * results take the non-"h5" path.
     */
    private String analysisType = "app"; //解析类型
    private boolean needAlbumAction = true;//是否需要相册按钮和从相册选择图片进行识别的功能

    private void openAlbum() {
        FileImageServiceUtil.navigateChooseMedia(this, null, false, false, false, 1, 511, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Restarts scanning on every return from another screen, whether or not an image was
        // picked.
        mScannerView.startSpotAndShowRect();
        if (resultCode == Activity.RESULT_OK) {
            // 511 is the request code passed to navigateChooseMedia in openAlbum, with a limit of
            // one item, so only the first entry is used.
            if (requestCode == 511 && data != null) {
                // The picker on /fileImagePath/chooseMedia (chat's ChoosePictureActivity) answers paths; a MediaItem list is read too.
                ArrayList<?> resultData = (ArrayList<?>) data.getSerializableExtra("data");
                if (resultData != null && !resultData.isEmpty()) {
                    Object item = resultData.get(0);
                    // Any entry that is not a MediaItem is cast to String, so the list must hold
                    // one of these two types.
                    String path = item instanceof MediaItem ? ((MediaItem) item).getPath() : (String) item;
                    if (item != null && !TextUtils.isEmpty(path)) {
                        mScannerView.decodeQRCode(path);
                    }
                }
            }
        }
    }

    private void closePage(View view) {
        finish();
    }

    /**
     * Builds QRCodeAction by class name with this context and an implementation class name, then
     * calls its startAnalyze with the text. Any exception along the way, such as a class or method
     * that cannot be found or a failure inside startAnalyze, is caught and shown as a toast.
     */
    private void analyzeResult(String code) {
        try {
            Object qrCodeAction = ReflecterHelper.newInstance("com.galveza.qy_qrcode.utils.QRCodeAction",
                    new Class[]{Context.class, String.class}, new Object[]{this, "com.altano.coreflow.proce.interfImpl.QRCodeActionImpl"});
            ReflecterHelper.invokeMethod(qrCodeAction, "startAnalyze", new Class[]{String.class}, new Object[]{code});
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.getInstance().showShortToast("无法解析二维码，请稍后重试");
        }
    }

    private void getPermissions() {
        // Below API 23 the permission is granted at install time, so init runs at once.
        if (Build.VERSION.SDK_INT >= 23 &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // The answer comes back in onRequestPermissionsResult with request code 21, which must
            // match there.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 21);
        } else {
            init();
        }
    }

    private void getQRLongString(int type, String result) {
        showProgress();
        // Asks the server to turn the short prefixed code into its full text. On success the same
        // "h5"-or-analyze choice applies as for plain codes.
        WorkbenchMenuServiceImpl.getQRLongString(result, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String data) {
                hideProgress();
                if ("h5".equals(analysisType)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", data);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    analyzeResult(data);
                }
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                showToast(e.message);
                // Resumes spotting after the error toast so another code can be scanned.
                mScannerView.startSpot();
            }
        });
    }

    /**
     * Until this runs mScannerView is null, which is why the lifecycle methods check for null
     * before using it.
     */
    private void init() {
        mScannerView = findViewById(R.id.scanner_view);
        mScannerView.setHasAlbumAction(needAlbumAction);
        mScannerView.setDelegate(this);
        // Tapping the album action opens the picker, and its result arrives in onActivityResult.
        mScannerView.setSelectImageListener(() -> openAlbum());
    }

    @Override
    public boolean hideHeadView() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scan);
        setHeadColor();
        ((TextView) findViewById(R.id.title)).setText("扫一扫");
        findViewById(R.id.back).setOnClickListener(this::closePage);
        analysisType = getIntent().getStringExtra("analysisType");
        needAlbumAction = getIntent().getBooleanExtra("needAlbumAction", true);
        // When permission is already held, init runs here, before onStart, so onStart finds the
        // view ready and starts the camera.
        getPermissions();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Still null while the permission request is pending, so the camera is started later from
        // onRequestPermissionsResult instead.
        if (mScannerView != null) {
            mScannerView.startCamera();
            mScannerView.startSpotAndShowRect();
        }
    }

    @Override
    public void onStop() {
        if (mScannerView != null) {
            mScannerView.stopCamera();
        }
        super.onStop();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // Vibrates on every result, empty ones included.
        playVibrate();
        if (TextUtils.isEmpty(result)) {
            showToast("请对准有效二维码");
            mScannerView.startSpot();
        } else {
            // Both prefixes go through the same server lookup.
            if (result.startsWith("$QY:")) {
                getQRLongString(0, result);
            } else if (result.startsWith("$AY:")) {
                getQRLongString(1, result);
            } else {
                if ("h5".equals(analysisType)) {
                    Intent intent = new Intent();
                    intent.putExtra("result", result);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    analyzeResult(result);
                }
            }
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        ToastUtil.getInstance().showToast("打开相机出错", ToastUtil.TOAST_TYPE.ERROR);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 21 with the first result granted counts; a denial or any other code
        // shows the settings hint, and the scanner is left unset.
        if (requestCode == 21 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            init();
            // onStart has already run with a null view by the time the permission answer arrives,
            // so the camera is started here.
            mScannerView.startCamera();
            mScannerView.startSpotAndShowRect();
        } else {
            ToastUtil.getInstance().showToast("请到设置-权限管理中开启", ToastUtil.TOAST_TYPE.WARNING);
        }
    }

    private void playVibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(VIBRATE_DURATION);
    }

    @Override
    public void onDestroy() {
        // Lets the scanner view release its own resources before the activity is torn down.
        if (mScannerView != null) {
            mScannerView.onDestroy();
        }
        super.onDestroy();
    }

    private void setHeadColor() {
        // Colors come from BaseColorManager once, at creation, so the header keeps the values it
        // had then.
        findViewById(R.id.title_bg).setBackgroundColor(BaseColorManager.getHeadColor());
        ((TextView) findViewById(R.id.title)).setTextColor(BaseColorManager.getIconTextColor());
        ((IconTextView) findViewById(R.id.back)).setTextColor(BaseColorManager.getIconTextColor());
    }
}
