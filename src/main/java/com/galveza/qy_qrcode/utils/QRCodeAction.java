package com.galveza.qy_qrcode.utils;

import android.content.Context;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.altano.appresource.entity.QrcodeBean;
import com.altano.appresource.util.ActionImplProxy;
import com.altano.appresource.util.ToastUtil;
import com.altano.base.cache.Cache;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.android.altano.proce.interfImpl.QRcodeServiceImpl;
import com.facebook.common.util.UriUtil;
import com.galveza.entity.User;

/**
 * Acts on a code the scanner read (QRScanActivity builds it by name with the class of the action
 * to try first, coreflow's QRCodeActionImpl, which takes records and workflow items). The rest go
 * where the portal sends a scanned code: a PC-login code is checked with the server and its
 * confirm or failure page opens; a colleague's or a group's card opens the colleague or the page
 * to join the group; a link opens in the in-app browser; any other text is shown as it reads.
 */
public class QRCodeAction {
    private final Context context;
    private final ActionImplProxy action;

    public QRCodeAction(Context context, String actionClassName) {
        this.context = context;
        this.action = new ActionImplProxy(context, actionClassName);
    }

    public void startAnalyze(String result) {
        if (action.handle(result)) {
            return;
        }
        if (result.contains("uuid") && result.contains("public_key")) {
            QRcodeServiceImpl.getQRcode(result, new AyResponseCallback<String>() {
                @Override
                public void onSuccess(String status) {
                    // Only status 1351 lets the user confirm the login; an answer without one fails.
                    boolean confirm;
                    try {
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
            });
            return;
        }
        QrcodeBean card = null;
        try {
            card = JSON.parseObject(result, QrcodeBean.class);
        } catch (Exception e) {
            // not a card: a link or plain text
        }
        if (card != null && card.getData() != null && ("person_info".equals(card.getType()) || "group_info".equals(card.getType()))) {
            try {
                // A card's data is Base64 of a JSON object.
                JSONObject data = JSON.parseObject(new String(Base64.decode(card.getData(), Base64.DEFAULT)));
                if ("group_info".equals(card.getType())) {
                    ARouter.getInstance().build("/chat/JoinGroupActivity").withString("discussId", data.getString("id"))
                            .withString("discussUserId", data.getString("uid")).withString("entId", data.getString("entId")).navigation(context);
                } else if (!((User) Cache.get("CacheKey_USER")).getEntId().equals(data.getString("entId"))) {
                    ToastUtil.getInstance().showShortToast("群组不属于当前企业");
                } else {
                    ARouter.getInstance().build("/ayprivate/ColleagueDetailActivity").withString("login_id", data.getString("id"))
                            .withString("name", data.getString("name")).navigation(context);
                }
            } catch (Exception e) {
                ToastUtil.getInstance().showToast("数据错误，无法解析", ToastUtil.TOAST_TYPE.ERROR);
            }
        } else if (UriUtil.isNetworkUri(UriUtil.parseUriOrNull(result))) {
            ARouter.getInstance().build("/anyuan_android/WebBrowserActivity").withString("URL", result).navigation(context);
        } else {
            ARouter.getInstance().build("/qrcode/ExternalQRCodeActivity").withString("result", result).navigation(context);
        }
    }
}
