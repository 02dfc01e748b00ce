package com.galveza.qy_qrcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.altano.appresource.view.AYZXingView;
import com.altano.standin.StandIn;
import com.galveza.export.qrcode.QRCodeServiceUtil;
import com.galveza.qy_qrcode.activity.QRScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J-misc-15: the scanner opens by its route, reads a code from the camera or from a picture
 * picked in the album, has the server expand $QY:/$AY: short codes, and hands the result back to an
 * h5 caller; what it cannot act on ends in a toast.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanTest {
    private static final String SHORT_URL = "/api2/widget/shorturl";

    @BeforeClass
    public static void server() {
        StandIn.start();
    }

    @Before
    public void clean() {
        StandIn.clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private QRScanActivity open(String analysisType) {
        ARouter.getInstance().build("/qrcode/QRScanActivity").withString("analysisType", analysisType).navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(QRScanActivity.class, intent).setup().get();
    }

    private static AYZXingView scanner(Activity activity) {
        return activity.findViewById(R.id.scanner_view);
    }

    private static Bitmap qrBitmap(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    @Test
    public void aCodeSeenByTheCameraGoesBackToAnH5Caller() {
        QRScanActivity activity = open("h5");
        assertTrue(scanner(activity).isSpotting());

        scanner(activity).scanned("https://example.test/page");

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("https://example.test/page", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void theScannerThatCallersOpenIsThisScreen() {
        ARouter.getInstance().build("/qrcode/CameraScanActivity").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QRScanActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void aShortCodeIsExpandedByTheServerFirst() {
        StandIn.answer("GET", SHORT_URL, 200, "{\"status\":200,\"result\":\"https://example.test/long\"}");
        QRScanActivity activity = open("h5");

        scanner(activity).scanned("$QY:abc123");
        StandIn.runUntil(activity::isFinishing, Duration.ofSeconds(5));

        assertTrue(StandIn.got("GET", SHORT_URL));
        assertEquals("https://example.test/long", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aShortCodeOfAnotherCompanyIsRefusedAndScanningGoesOn() {
        StandIn.answer("GET", SHORT_URL, 200, "{\"status\":500,\"result\":null}");
        QRScanActivity activity = open("h5");

        scanner(activity).scanned("$AY:zz");
        StandIn.runUntil(() -> scanner(activity).isSpotting(), Duration.ofSeconds(5));

        assertFalse(activity.isFinishing());
        assertEquals("群组不属于当前企业", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCodeInAPickedPictureIsRead() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            qrBitmap("PICTURE-CODE-7").compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        QRScanActivity activity = open("h5");
        // The album button opens the media picker of /fileImagePath/chooseMedia for one picture.
        View album = null;
        for (int i = 0; i < scanner(activity).getChildCount(); i++) {
            View child = scanner(activity).getChildAt(i);
            if (child instanceof TextView && "相册".contentEquals(((TextView) child).getText())) {
                album = child;
            }
        }
        album.performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.galveza.component_chat.ChoosePictureActivity", picker.intent.getComponent().getClassName());
        assertEquals(511, picker.requestCode);
        assertEquals(1, picker.intent.getIntExtra("max", 0));
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("data", picked));

        assertEquals("PICTURE-CODE-7", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void aPlainCodeTheAppCannotAnalyseEndsInAToast() {
        QRScanActivity activity = open("app");
        scanner(activity).scanned("plain text");
        assertEquals("无法解析二维码，请稍后重试", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePictureDecoderFindsTheCodeAndNothingInABlankPicture() throws Exception {
        Result[] found = QRCodeServiceUtil.getQRCodeUtilsService().parseQRCode(qrBitmap("HELLO"));
        assertEquals("HELLO", found[0].getText());
        Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        assertNull(QRCodeServiceUtil.getQRCodeUtilsService().parseQRCode(blank));
    }
}
