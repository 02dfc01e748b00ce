package com.galveza.qy_qrcode.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.galveza.export.qrcode.IQRCodeUtilsService;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Finds every QR code in a picture with ZXing; null when the picture is missing or holds none.
 */
@Route(path = "/qrcode/api/qrcodeutils")
public class QRCodeUtilsServiceImpl implements IQRCodeUtilsService {

    @Override
    public void init(Context context) {
    }

    @Override
    public Result[] parseQRCode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The buffer holds width * height ARGB ints, row after row with stride = width, the layout
        // RGBLuminanceSource reads; a 640x480 bitmap gives 307200 ints.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The same binarized image goes to both readers, so the fallback does not redo the
        // conversion.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeMultiReader().decodeMultiple(binary);
        } catch (NotFoundException e) {
            try {
                // The multi reader misses a code that fills the picture; the single reader finds it.
                return new Result[]{new QRCodeReader().decode(binary)};
            } catch (Exception single) {
                // If neither reader finds a code, the result is null, as for a missing bitmap.
                return null;
            }
        }
    }
}
