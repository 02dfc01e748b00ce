package com.galveza.qy_qrcode.qrcode;

import android.content.Context;

import com.galveza.qy_qrcode.utils.QRCodeAction;

/**
 * What a Flutter page hands over with "native_qrcode_result" (NativePageRouter calls it by name):
 * the code is acted on as the scanner acts on one it read.
 */
public class QRCodeUtils {

    /**
     * The context must be an Activity, because QRCodeAction casts it to one when analysing.
     */
    public static void analyzeResult(Context context, String result) {
        new QRCodeAction(context, "com.altano.coreflow.proce.interfImpl.QRCodeActionImpl").startAnalyze(result);
    }
}
