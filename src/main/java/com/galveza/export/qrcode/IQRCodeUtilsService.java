package com.galveza.export.qrcode;

import android.graphics.Bitmap;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.google.zxing.Result;

/** Finds the QR codes in a picture (provider /qrcode/api/qrcodeutils); null when there is none. */
public interface IQRCodeUtilsService extends IProvider {

    /**
     * One Result per code found in bitmap.
     */
    Result[] parseQRCode(Bitmap bitmap);
}
