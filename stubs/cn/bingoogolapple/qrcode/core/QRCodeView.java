// Stand-in for BGAQRCode's scanner view (cn.bingoogolapple.qrcode.core.QRCodeView), which no
// registry serves and whose camera preview cannot run on the JVM. Written from the callers: it
// shows nothing and opens no camera; a code "seen" by the camera is handed in with scanned(), and
// a picture to decode with decodeQRCode() reports the text stored for that path with
// putDecodedText(), else the code ZXing (served) reads in the picture, as the real view reports a decode.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private static final Map<String, String> DECODED = new HashMap<>();

    protected Delegate mDelegate;
    private boolean cameraOpen;
    private boolean spotting;

    public QRCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QRCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void startCamera() {
        cameraOpen = true;
    }

    public void stopCamera() {
        cameraOpen = false;
        spotting = false;
    }

    public void startSpot() {
        cameraOpen = true;
        spotting = true;
    }

    public void startSpotAndShowRect() {
        startSpot();
    }

    public void stopSpot() {
        spotting = false;
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    public boolean isSpotting() {
        return cameraOpen && spotting;
    }

    /**
     * Decodes a picture file (the text stored for it, else what ZXing reads in its pixels); the
     * result goes to the delegate like a scan, null when the picture holds no code.
     */
    public void decodeQRCode(String picturePath) {
        // This stub calls the delegate at once, on the caller's thread. The real view decodes in a
        // background task and reports later.
        String text = DECODED.containsKey(picturePath) ? DECODED.get(picturePath) : readCode(picturePath);
        if (mDelegate != null) {
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    private static String readCode(String picturePath) {
        try {
            android.graphics.Bitmap bitmap;
            try (java.io.InputStream in = new java.io.FileInputStream(picturePath)) {
                bitmap = android.graphics.BitmapFactory.decodeStream(in);
            }
            if (bitmap == null) {
                return null;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            com.google.zxing.BinaryBitmap binary = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                    new com.google.zxing.RGBLuminanceSource(width, height, pixels)));
            return new com.google.zxing.MultiFormatReader().decode(binary).getText();
        } catch (Exception e) {
            return null;
        }
    }

    /** Stand-in only: the camera sees a code while spotting. */
    public void scanned(String text) {
        if (isSpotting() && mDelegate != null) {
            spotting = false;
            mDelegate.onScanQRCodeSuccess(text);
        }
    }

    /** Stand-in only: the text that decodeQRCode(path) reports for a picture. */
    public static void putDecodedText(String picturePath, String text) {
        DECODED.put(picturePath, text);
    }
}
