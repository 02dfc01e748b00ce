package com.galveza.qy_qrcode.utils;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.util.ActionImplProxy;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.android.altano.activity.QRCodeReading;
import com.facebook.common.util.UriUtil;

/**
 * Acts on a code the scanner read (QRScanActivity builds it by name with the class of the action
 * to try first, coreflow's QRCodeActionImpl, which takes a record's or a workflow item's link). The
 * rest are read as the portal reads a scanned code (QRCodeReading: PC login, workflow and record
 * codes, colleague and group cards); a PC-login code's check opens its confirm or failure page;
 * a link opens in the in-app browser; any other text is shown as it reads.
 */
public class QRCodeAction {
    private final Context context;
    private final ActionImplProxy action;
    /**
     * One callback serves every PC-login check that this action's readings start.
     */
    private final AyResponseCallback<String> loginResponse = new AyResponseCallback<String>() {
        @Override
        public void onSuccess(String status) {
            // Only status 1351 lets the user confirm the login; an answer without one fails.
            boolean confirm;
            try {
                // A body that is empty or not JSON also counts as not confirmed. Either page gets
                // the raw body as "content".
                confirm = JSON.parseObject(status).getIntValue("status") == 1351;
            } catch (Exception e) {
                confirm = false;
            }
            ARouter.getInstance().build(confirm ? "/qrcode/QrcodeResultSuccessActivity" : "/qrcode/QrcodeResultFailedActivity")
                    .withString("content", status).navigation(context);
        }

        @Override
        public void onFail(ApiException e) {
            super.onFail(e);
            ToastUtil.getInstance().showShortToast(e.message);
        }
    };

    public QRCodeAction(Context context, String actionClassName) {
        this.context = context;
        this.action = new ActionImplProxy(context, actionClassName);
    }

    public void startAnalyze(String result) {
        // The cast throws ClassCastException unless the action was built with an Activity.
        QRCodeReading reading = new QRCodeReading((Activity) context, loginResponse);
        // Order matters: the first handler that claims the text wins and the rest never see it.
        // The named action class goes first, then the old and new portal formats.
        if (action.handle(result) || reading.oldZXingMethod(result) || reading.newZXingMethod(result)) {
            return;
        }
        // Only network (http/https) links open in the browser. Any other text, including text that
        // is not a URI, is shown as it reads.
        if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(result))) {
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("URL", result).navigation(context);
        } else {
            ARouter.getInstance().build("/qrcode/ExternalQRCodeActivity").withString("result", result).navigation(context);
        }
    }
}
