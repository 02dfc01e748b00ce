/*
 * Shows whether the user's account is linked to each of three external sign-in platforms and lets
 * them link or unlink each one. At start the sharing SDK is set to authorize before it fetches
 * user info, and then loadBindStatus asks the server for the current state, which
 * updateBindStatusViews turns into rows with a nickname and a bind or unbind button. Linking runs
 * getPlatformInfo, then getUidByOpenId to check whether that platform identity already belongs to
 * an account, and then oathBind. Unlinking goes through a confirmation dialog and then a password
 * dialog before oathUnBind. Each successful change ends in loadBindStatus, which hides the
 * progress indicator and redraws the rows.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.OauthStatus;
import com.galveza.component_login.data.OauthUidByOpenId;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.util.ToastUtil;
import com.galveza.view.AlertDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 名称：第三方账号绑定
 */

public class AuthAccountActivity extends BaseActivity {

    /**
     * Container for all platform rows; it is hidden when the status cannot be loaded or parses to
     * null.
     */
    @BindView(R2.id.auth_account_layout)
    LinearLayout authAccountLayout;

    @BindView(R2.id.auth_account_weibo_status)
    TextView authAccountWeiboStatus;

    @BindView(R2.id.auth_account_bind_weibo)
    TextView authAccountBindWeibo;

    @BindView(R2.id.auth_account_weixin_status)
    TextView authAccountWeixinStatus;

    @BindView(R2.id.auth_account_bind_weixin)
    TextView authAccountBindWeixin;

    @BindView(R2.id.auth_account_qq_status)
    TextView authAccountQqStatus;

    @BindView(R2.id.auth_account_bind_qq)
    TextView authAccountBindQq;

    @BindView(R2.id.sina_layout)
    RelativeLayout sinaLayout;

    @BindView(R2.id.wechat_layout)
    RelativeLayout wechatLayout;

    @BindView(R2.id.qq_layout)
    RelativeLayout qqLayout;

    private Unbinder unbinder;
    /**
     * Name of the platform from the last successful SDK authorization; getUidByOpenId's callback
     * reads it again to choose the platform for oathBind.
     */
    private String shareMediaType;
    /**
     * Created lazily and set back to null when closed, so the next request builds a fresh dialog.
     */
    private AlertDialog unbindDialog;
    private AlertDialog unbindTipAlertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_account, "第三方账号");
        unbinder = ButterKnife.bind(this);
        // Set before any getPlatformInfo call, so that fetching user info always runs through the
        // platform's authorization step.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);
        // This progress indicator stays up until a callback in loadBindStatus hides it.
        showProgress();
        loadBindStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * The annotation uses the R2 ids because annotations need constants, while the comparison
     * below uses the runtime R ids of the same views. The button's label, set by
     * updateBindStatusViews, picks the action: the bind label starts linking, and any other label
     * treats the row as linked and asks to unlink.
     */
    @OnClick({R2.id.auth_account_bind_weibo, R2.id.auth_account_bind_weixin, R2.id.auth_account_bind_qq})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.auth_account_bind_weibo) {
            if (authAccountBindWeibo.getText().equals("绑定")) {
                getPlatformInfo(SHARE_MEDIA.SINA);
            } else {
                // The display name passed here must match a case in getOauthType; otherwise an
                // empty type is sent to the server.
                showUnBindTipAlertDialog("新浪微博");
            }
        } else if (i == R.id.auth_account_bind_weixin) {
            if (authAccountBindWeixin.getText().equals("绑定")) {
                // Linking through the WeChat or QQ SDK needs the app installed, so the user is
                // told to install it instead; the Weibo branch makes no such check.
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.getInstance().showShortToast("微信未安装,请先安装微信");
                } else {
                    getPlatformInfo(SHARE_MEDIA.WEIXIN);
                }
            } else {
                showUnBindTipAlertDialog("微信");
            }
        } else if (i == R.id.auth_account_bind_qq) {
            if (authAccountBindQq.getText().equals("绑定")) {
                if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
                    ToastUtil.getInstance().showShortToast("QQ未安装,请先安装QQ");
                } else {
                    getPlatformInfo(SHARE_MEDIA.QQ);
                }
            } else {
                showUnBindTipAlertDialog("QQ");
            }
        }
    }

    /**
     * Writes the platform name twice into the warning text. Here "cancel" sits on the positive
     * button and "unbind" on the negative one.
     */
    private void showUnBindTipAlertDialog(String type) {
        if (unbindTipAlertDialog == null) {
            unbindTipAlertDialog = new AlertDialog(this);
        }
        unbindTipAlertDialog.setMessage("解绑" + type + "后你将无法使用" + type + "登录示例应用，你确定要解绑吗？");
        unbindTipAlertDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindTipAlertDialog.dismiss();
                unbindTipAlertDialog = null;
            }
        });
        unbindTipAlertDialog.setNegativeButton("解绑", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the password dialog first, then dismisses this one and drops the
                // reference, so a later unlink builds a new dialog.
                showUnBindDialog(type);
                unbindTipAlertDialog.dismiss();
                unbindTipAlertDialog = null;
            }
        });
    }

    /**
     * Turns the shared dialog type into a password prompt: a centred title, an extra line of
     * explanation, and a masked text field.
     */
    private void showUnBindDialog(final String type) {
        if (unbindDialog == null) {
            unbindDialog = new AlertDialog(this);
        }
        unbindDialog.setTipTextGravity(Gravity.CENTER);
        unbindDialog.getMessageView().setTextSize(17);
        unbindDialog.getMessageView().setTextColor(Color.parseColor("#333333"));
        unbindDialog.setMessage("身份验证");
        unbindDialog.setMessageExtra("为了保护您的账号安全，请验证密码");
        unbindDialog.getContentView().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        unbindDialog.setContentHint("请输入密码");
        unbindDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unbindDialog.dismiss();
                unbindDialog = null;
            }
        });
        unbindDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String password = unbindDialog.getContentView().getText().toString();
                // An empty password keeps the dialog open and only shows a warning; nothing is
                // sent.
                if (TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance().showToast("请输入密码", ToastUtil.TOAST_TYPE.WARNING);
                } else {
                    unbindDialog.dismiss();
                    unbindDialog = null;
                    // Maps the display name to the server's type code before the request, e.g.
                    // "微信" becomes "wxsession".
                    oathUnBind(getOauthType(type), password);
                }
            }
        });
    }

    /**
     * Starts SDK authorization for one platform. onStart shows progress, and every other path
     * either hides it or hands it on to the server calls that follow.
     */
    private void getPlatformInfo(final SHARE_MEDIA shareMedia) {
        UMShareAPI.get(this).getPlatformInfo(this, shareMedia, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                // A null or empty map gives nothing to link with, so only the progress indicator
                // is removed.
                if (map != null && !map.isEmpty()) {
                    shareMediaType = shareMedia.getName();
                    // For QQ the identity comes from the "unionid" entry and for the other
                    // platforms from "uid"; e.g. SINA sends map.get("uid") with map.get("name").
                    if (shareMediaType.equalsIgnoreCase("QQ")) {
                        getUidByOpenId(shareMediaType, map.get("unionid"), map.get("name"));
                    } else {
                        getUidByOpenId(shareMediaType, map.get("uid"), map.get("name"));
                    }
                } else {
                    hideProgress();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                hideProgress();
                ToastUtil.getInstance().showToast("获取授权信息出错", ToastUtil.TOAST_TYPE.ERROR);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                hideProgress();
                ToastUtil.getInstance().showShortToast("取消获取授权信息");
            }
        });
    }

    /**
     * Asks the server which account, if any, owns this platform identity. An empty uid or the
     * literal "false" means none does, so linking goes ahead with the returned sign; any other uid
     * means it is already linked, and the rows are reloaded.
     */
    private void getUidByOpenId(String t, final String openId, final String name) {
        LoginServieImpl.getUIDByOpenId(t, openId, new AyResponseCallback<OauthUidByOpenId>() {
            @Override
            public void onSuccess(OauthUidByOpenId result) {
                super.onSuccess(result);
                String sign = result.getSign();
                if (TextUtils.isEmpty(result.getUid()) || result.getUid().equals("false")) {
                    // Passes the shareMediaType field rather than t; the two are equal here
                    // because getPlatformInfo passes the field in.
                    oathBind(shareMediaType, openId, name, sign);
                } else {
                    ToastUtil.getInstance().showToast("当前已绑定", ToastUtil.TOAST_TYPE.ERROR);
                    loadBindStatus();
                }

            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * On success the progress indicator is left up for loadBindStatus to hide after it redraws; on
     * failure it is hidden here.
     */
    private void oathBind(String shareType, String openId, String name, String sign) {
        LoginServieImpl.oathBind(shareType, openId, name, sign, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loadBindStatus();
                ToastUtil.getInstance().showToast("绑定成功", ToastUtil.TOAST_TYPE.SUCCESS);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    private void oathUnBind(String type, String password) {
        // Shows progress itself, because the unlink path arrives from a dialog that has no
        // indicator running.
        showProgress();
        LoginServieImpl.oathUnBind(type, password, new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                loadBindStatus();
                ToastUtil.getInstance().showToast("解绑成功", ToastUtil.TOAST_TYPE.SUCCESS);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * Fetches the link status as a JSON string and parses it into OauthStatus with fastjson. On
     * failure the whole row container is hidden rather than showing stale rows.
     */
    private void loadBindStatus() {
        LoginServieImpl.oauthStatus(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                hideProgress();
                OauthStatus bean = JSON.parseObject(result, OauthStatus.class);
                updateBindStatusViews(bean);
            }

            @Override
            public void onFail(ApiException e) {
                super.onFail(e);
                hideProgress();
                authAccountLayout.setVisibility(View.GONE);
                ToastUtil.getInstance().showToast(e.message, ToastUtil.TOAST_TYPE.ERROR);
            }
        });
    }

    /**
     * For each platform, its status flag decides whether the row is shown at all, and a non-empty
     * nickname decides linked or not. For example, QQ with status true and nickname "" gives a
     * visible row reading "尚未绑定" with the bind label, which onClick later reads as "start
     * linking".
     */
    private void updateBindStatusViews(OauthStatus bean) {
        if (bean != null) {
            authAccountLayout.setVisibility(View.VISIBLE);
            String qqName = bean.getData().getQq().getNickname();
            String sinaName = bean.getData().getSina_weibo().getNickname();
            String wechatName = bean.getData().getWechat().getNickname();
            if (bean.getData().getQq().isStatus()) {
                qqLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(qqName)) {
                    authAccountQqStatus.setText(qqName);
                    authAccountBindQq.setSelected(true);
                    authAccountBindQq.setText("解绑");
                } else {
                    authAccountQqStatus.setText("尚未绑定");
                    authAccountBindQq.setSelected(false);
                    authAccountBindQq.setText("绑定");
                }
            } else {
                qqLayout.setVisibility(View.GONE);
            }

            if (bean.getData().getSina_weibo().isStatus()) {
                sinaLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(sinaName)) {
                    authAccountWeiboStatus.setText(sinaName);
                    authAccountBindWeibo.setSelected(true);
                    authAccountBindWeibo.setText("解绑");
                } else {
                    authAccountWeiboStatus.setText("尚未绑定");
                    authAccountBindWeibo.setSelected(false);
                    authAccountBindWeibo.setText("绑定");
                }
            } else {
                sinaLayout.setVisibility(View.GONE);
            }

            if (bean.getData().getWechat().isStatus()) {
                wechatLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(wechatName)) {
                    authAccountWeixinStatus.setText(wechatName);
                    authAccountBindWeixin.setSelected(true);
                    authAccountBindWeixin.setText("解绑");
                } else {
                    authAccountWeixinStatus.setText("尚未绑定");
                    authAccountBindWeixin.setSelected(false);
                    authAccountBindWeixin.setText("绑定");
                }
            } else {
                wechatLayout.setVisibility(View.GONE);
            }
        } else {
            authAccountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the display names used in the dialogs into the type codes that oathUnBind sends; any
     * other name gives "".
     */
    public static String getOauthType(String type) {
        switch (type) {
            case "新浪微博":
                return "sina";
            case "微信":
                return "wxsession";
            case "QQ":
                return "qq";
        }
        return "";
    }

    /**
     * Hands only the listed request codes to the SDK, so that authorization started in
     * getPlatformInfo can deliver its result to the listener there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // request codes returned by the third-party login SDKs
        if (requestCode == 11101 || requestCode == 5650) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }

    }
}
