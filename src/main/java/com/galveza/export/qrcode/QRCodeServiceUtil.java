/*
 * Opens the QR scanner screen for a result, and looks up the QR-decoding provider by its route
 * path.
 */
package com.galveza.export.qrcode;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.galveza.export.RouterHelper;
import com.galveza.export.ayprivate.AyPrivateServiceUtil;
import com.wkjack.rxresultx.RxResultCallback;

public class QRCodeServiceUtil {

    /** Opens the scanner; from names the caller; the scan result goes to the callback. */
    public static void navigateQRCodeScanPage(Context context, String from, RxResultCallback callback) {
        // The caller's tag travels as the "from" extra, and startForResult sends the scanner's
        // result back to the callback.
        Postcard postcard = RouterHelper.build("/qrcode/CameraScanActivity").withString("from", from);
        AyPrivateServiceUtil.startForResult(context, postcard, callback);
    }

    /**
     * Returns null when the route lookup throws or the cast fails, so callers must check the
     * result before calling parseQRCode.
     */
    public static IQRCodeUtilsService getQRCodeUtilsService() {
        try {
            return (IQRCodeUtilsService) RouterHelper.build("/qrcode/api/qrcodeutils").navigation();
        } catch (Exception e) {
            return null;
        }
    }
}
