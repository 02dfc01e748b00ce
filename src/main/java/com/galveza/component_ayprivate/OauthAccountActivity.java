/*
 * Lists the third-party accounts linked to the user and lets the user link or unlink them.
 * refreshBindStatus fetches OauthStatus and redraws one row per platform. A row's button goes
 * through onClick to bindOrUnbind. For a linked platform that opens the unlink screen; for a free
 * one it starts the UMShareAPI sign-in. The sign-in result is stored in oauthType, openId and
 * nickname before LoginServieImpl.getUIDByOpenId is called with this activity. A sticky
 * OauthAccountUnbindEvent triggers a reload, and activity results are forwarded to UMShareAPI.
 */
package com.galveza.component_ayprivate;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.altano.appresource.BaseActivity;
import com.altano.appresource.util.AppResourceUtils;
import com.altano.base.httplib.callback.AyResponseCallback;
import com.altano.base.httplib.exception.ApiException;
import com.galveza.component_ayprivate.bean.OauthStatus;
import com.galveza.component_login.proce.interfImpl.LoginServieImpl;
import com.galveza.export.ayprivate.OauthAccountUnbindEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 第三方账号：which third-party accounts are linked to the user; a free row links one (the
 * platform's sign-in, then the server binds its openId), a linked row opens the unlink screen. A
 * platform's row shows when the server enables it.
 */
@Route(path = "/ayprivate/OauthAccountActivity")
public class OauthAccountActivity extends BaseActivity {
    /**
     * ButterKnife-bound views: each platform has a row layout, a status text and a bind/unbind
     * button.
     */
    LinearLayout authAccountLayout;
    TextView authAccountWeiboStatus;
    TextView authAccountBindWeibo;
    TextView authAccountWeixinStatus;
    TextView authAccountBindWeixin;
    TextView authAccountQqStatus;
    TextView authAccountBindQq;
    RelativeLayout sinaLayout;
    RelativeLayout wechatLayout;
    RelativeLayout qqLayout;
    TextView authAccountDingTalkStatus;
    TextView authAccountBindDingTalk;
    RelativeLayout dingTalkLayout;
    TextView authAccountFeiShuStatus;
    TextView authAccountBindFeiShu;
    RelativeLayout feiShuLayout;
    TextView authAccountQiYeWeiXinStatus;
    TextView authAccountBindQiYeWeiXin;
    RelativeLayout qiYeWeiXinLayout;

    /**
     * Values from the last completed sign-in, set just before the openId lookup that receives this
     * activity.
     */
    public String oauthType;
    public String openId;
    public String nickname;
    /**
     * Null until the first successful load; while it is null, every button is treated as unlinked.
     */
    public OauthStatus status;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qy_ayprivate_activity_oauth_account, AppResourceUtils.getResourceString(ResourceIds.oauth_account));
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        refreshBindStatus();
    }

    /**
     * Maps each button id to its platform and that platform's current entry; any other id does
     * nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.auth_account_bind_weibo) {
            bindOrUnbind(SHARE_MEDIA.SINA, status == null ? null : status.getData().getSina_weibo());
        } else if (id == R.id.auth_account_bind_weixin) {
            bindOrUnbind(SHARE_MEDIA.WEIXIN, status == null ? null : status.getData().getWechat());
        } else if (id == R.id.auth_account_bind_qq) {
            bindOrUnbind(SHARE_MEDIA.QQ, status == null ? null : status.getData().getQq());
        } else if (id == R.id.auth_account_bind_dingtalk) {
            bindOrUnbind(SHARE_MEDIA.DINGTALK, status == null ? null : status.getData().getDingtalk());
        } else if (id == R.id.auth_account_bind_feishu) {
            bindOrUnbind(SHARE_MEDIA.FEISHU, status == null ? null : status.getData().getFeishu());
        } else if (id == R.id.auth_account_bind_qiyeweixin) {
            bindOrUnbind(SHARE_MEDIA.WXWORK, status == null ? null : status.getData().getQiyeweixin());
        }
    }

    private void bindOrUnbind(SHARE_MEDIA media, OauthStatus.Platform platform) {
        // A platform counts as linked when its nickname is non-empty. The unlink screen then opens
        // with the platform name as "type", and no sign-in runs.
        if (platform != null && !TextUtils.isEmpty(platform.getNickname())) {
            Intent intent = new Intent(this, OauthAccountUnbindActivity.class);
            intent.putExtra("type", media.getName());
            intent.putExtra("nickname", platform.getNickname());
            startActivity(intent);
            return;
        }
        // Linking needs the platform's app to be installed; if it is not, only a toast is shown.
        if (!UMShareAPI.get(this).isInstall(this, media)) {
            showToast(AppResourceUtils.getResourceString(R.string.qy_ayprivate_app_not_installed));
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                showProgress();
            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> data) {
                // Empty sign-in data ends the flow with the progress hidden.
                if (data == null || data.isEmpty()) {
                    hideProgress();
                    return;
                }
                oauthType = media.getName();
                // Only for SHARE_MEDIA.QQ is a present unionid preferred. QQ data holding both
                // unionid and uid gives the unionid; every other platform always uses uid.
                openId = media == SHARE_MEDIA.QQ && data.containsKey("unionid") ? data.get("unionid") : data.get("uid");
                nickname = data.get("name");
                LoginServieImpl.getUIDByOpenId(oauthType, openId, new OauthUidCallback(OauthAccountActivity.this));
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                hideProgress();
                // The throwable's message becomes the toast text.
                showToast(throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
                hideProgress();
            }
        });
    }

    /**
     * Reloads which accounts are linked and redraws the rows.
     */
    public void refreshBindStatus() {
        showProgress();
        LoginServieImpl.oauthStatus(new AyResponseCallback<String>() {
            @Override
            public void onSuccess(String result) {
                hideProgress();
                status = JSON.parseObject(result, OauthStatus.class);
                // With no data, the whole account section is hidden and no rows are drawn.
                if (status == null || status.getData() == null) {
                    authAccountLayout.setVisibility(View.GONE);
                    return;
                }
                authAccountLayout.setVisibility(View.VISIBLE);
                // Every row is redrawn from its platform entry on each reload, so a link or unlink
                // made elsewhere shows up after refreshing.
                showRow(sinaLayout, authAccountWeiboStatus, authAccountBindWeibo, status.getData().getSina_weibo());
                showRow(wechatLayout, authAccountWeixinStatus, authAccountBindWeixin, status.getData().getWechat());
                showRow(qqLayout, authAccountQqStatus, authAccountBindQq, status.getData().getQq());
                showRow(dingTalkLayout, authAccountDingTalkStatus, authAccountBindDingTalk, status.getData().getDingtalk());
                showRow(feiShuLayout, authAccountFeiShuStatus, authAccountBindFeiShu, status.getData().getFeishu());
                showRow(qiYeWeiXinLayout, authAccountQiYeWeiXinStatus, authAccountBindQiYeWeiXin, status.getData().getQiyeweixin());
            }

            @Override
            public void onFail(ApiException e) {
                // After the base handling, the section is hidden and the error message is shown.
                super.onFail(e);
                hideProgress();
                authAccountLayout.setVisibility(View.GONE);
                showToast(e.message);
            }
        });
    }

    private void showRow(View row, TextView statusView, TextView bindView, OauthStatus.Platform platform) {
        // A row is visible only when the server enables that platform. If bound (non-empty
        // nickname), the nickname replaces the not-bound text, the button is selected and it is
        // labelled unbind.
        row.setVisibility(platform.isStatus() ? View.VISIBLE : View.GONE);
        boolean bound = !TextUtils.isEmpty(platform.getNickname());
        statusView.setText(bound ? platform.getNickname() : getString(R.string.qy_ayprivate_oauth_not_bound));
        bindView.setSelected(bound);
        bindView.setText(bound ? R.string.qy_ayprivate_oauth_unbind : R.string.qy_ayprivate_oauth_bind);
    }

    /**
     * Sticky, so an event posted before registration still arrives. Removing it stops it from
     * being delivered again to a later registration; the list then reloads to show the unlink.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onUnbind(OauthAccountUnbindEvent event) {
        EventBus.getDefault().removeStickyEvent(event);
        refreshBindStatus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that sign-ins which return through an activity result can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Ends the EventBus subscription that onCreate registered.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
