// Stand-in for mylhyl zxingscanner's QREncode (JCenter era, not served): encodes text as a QR
// code bitmap with ZXing (served), in the given colour on white.
package com.mylhyl.zxing.scanner.encode;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Paints ZXing's QR matrix into an ARGB bitmap, with set cells in the chosen colour and the rest
 * white; the side is seven eighths of the screen's shorter side, or 256 when that is not positive.
 */
public class QREncode {
    private final String contents;
    private final int color;
    private final int size;

    private QREncode(Builder builder) {
        this.contents = builder.contents;
        this.color = builder.color;
        this.size = builder.size;
    }

    /** The code as a bitmap, or null when there is nothing to encode. */
    public Bitmap encodeAsBitmap() {
        if (contents == null || contents.isEmpty()) {
            return null;
        }
        try {
            BitMatrix m = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, size, size);
            int w = m.getWidth(), h = m.getHeight();
            int[] px = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    px[y * w + x] = m.get(x, y) ? color : 0xffffffff;
                }
            }
            return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }

    public static class Builder {
        private String contents;
        private int color = 0xff000000;
        private int size;

        public Builder(Context context) {
            size = Math.min(context.getResources().getDisplayMetrics().widthPixels,
                    context.getResources().getDisplayMetrics().heightPixels) * 7 / 8;
            if (size <= 0) size = 256;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContents(String contents) {
            this.contents = contents;
            return this;
        }

        public QREncode build() {
            return new QREncode(this);
        }
    }
}
