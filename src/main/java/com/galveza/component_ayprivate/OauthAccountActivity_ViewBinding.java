/*
 * Wires the account-binding screen: status texts, row layouts and six bind controls are looked up
 * by id under a root view and stored on the activity. Every bind control also gets a debounced
 * click listener that forwards to the activity's single onClick(View), so the activity must tell
 * the controls apart by the clicked view. Each such view is also kept in a field of this binding,
 * because unbind() needs it to detach the listener after the activity's own fields are nulled.
 * unbind() clears everything and can succeed only once; a second call throws
 * IllegalStateException.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OauthAccountActivity_ViewBinding implements Unbinder {
  private OauthAccountActivity target;

  /**
   * Private copy of the clickable view, independent of the activity's field, so unbind() can
   * remove its listener even if that field has been cleared or reassigned.
   */
  private View weiboBindView;

  private View weixinBindView;

  private View qqBindView;

  private View dingTalkBindView;

  private View feiShuBindView;

  private View qiYeWeiXinBindView;

  public OauthAccountActivity_ViewBinding(OauthAccountActivity target) {
    // Uses the decor view as the search root, so the content view must already be set or the
    // required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final so the anonymous listeners below can capture it and call its onClick.
   */
  public OauthAccountActivity_ViewBinding(final OauthAccountActivity target, View source) {
    this.target = target;

    target.authAccountLayout = Utils.findRequiredViewAsType(source, R.id.auth_account_layout, "field 'authAccountLayout'", LinearLayout.class);
    target.authAccountWeiboStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_weibo_status, "field 'authAccountWeiboStatus'", TextView.class);
    // One local reused for each clickable view, since each is looked up untyped first and then
    // cast.
    View view;
    // The lookup and cast are split so the raw View can receive the listener and be saved, while
    // the field gets the TextView; the description string names both the field and onClick so a
    // missing id is reported for both uses.
    view = Utils.findRequiredView(source, R.id.auth_account_bind_weibo, "field 'authAccountBindWeibo' and method 'onClick'");
    target.authAccountBindWeibo = Utils.castView(view, R.id.auth_account_bind_weibo, "field 'authAccountBindWeibo'", TextView.class);
    weiboBindView = view;
    // The debouncing listener suppresses rapid repeat clicks before delegating; all six bind
    // controls share the same target.onClick, so adding a control means handling its id there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.authAccountWeixinStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_weixin_status, "field 'authAccountWeixinStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_bind_weixin, "field 'authAccountBindWeixin' and method 'onClick'");
    target.authAccountBindWeixin = Utils.castView(view, R.id.auth_account_bind_weixin, "field 'authAccountBindWeixin'", TextView.class);
    weixinBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.authAccountQqStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_qq_status, "field 'authAccountQqStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_bind_qq, "field 'authAccountBindQq' and method 'onClick'");
    target.authAccountBindQq = Utils.castView(view, R.id.auth_account_bind_qq, "field 'authAccountBindQq'", TextView.class);
    qqBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // These row layouts are bound as plain fields with no listener, so unbind() only nulls them
    // and has nothing to detach.
    target.sinaLayout = Utils.findRequiredViewAsType(source, R.id.sina_layout, "field 'sinaLayout'", RelativeLayout.class);
    target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
    target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", RelativeLayout.class);
    target.authAccountDingTalkStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_dingtalk_status, "field 'authAccountDingTalkStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_bind_dingtalk, "field 'authAccountBindDingTalk' and method 'onClick'");
    target.authAccountBindDingTalk = Utils.castView(view, R.id.auth_account_bind_dingtalk, "field 'authAccountBindDingTalk'", TextView.class);
    dingTalkBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.dingTalkLayout = Utils.findRequiredViewAsType(source, R.id.dingtalk_layout, "field 'dingTalkLayout'", RelativeLayout.class);
    target.authAccountFeiShuStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_feishu_status, "field 'authAccountFeiShuStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_bind_feishu, "field 'authAccountBindFeiShu' and method 'onClick'");
    target.authAccountBindFeiShu = Utils.castView(view, R.id.auth_account_bind_feishu, "field 'authAccountBindFeiShu'", TextView.class);
    feiShuBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.feiShuLayout = Utils.findRequiredViewAsType(source, R.id.feishu_layout, "field 'feiShuLayout'", RelativeLayout.class);
    target.authAccountQiYeWeiXinStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_qiyeweixin_status, "field 'authAccountQiYeWeiXinStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_bind_qiyeweixin, "field 'authAccountBindQiYeWeiXin' and method 'onClick'");
    target.authAccountBindQiYeWeiXin = Utils.castView(view, R.id.auth_account_bind_qiyeweixin, "field 'authAccountBindQiYeWeiXin'", TextView.class);
    qiYeWeiXinBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.qiYeWeiXinLayout = Utils.findRequiredViewAsType(source, R.id.qiyeweixin_layout, "field 'qiYeWeiXinLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local first lets this.target be nulled before the fields are cleared, so a
    // repeated call fails at the check below.
    OauthAccountActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    
    target.authAccountLayout = null;
    target.authAccountWeiboStatus = null;
    target.authAccountBindWeibo = null;
    target.authAccountWeixinStatus = null;
    target.authAccountBindWeixin = null;
    target.authAccountQqStatus = null;
    target.authAccountBindQq = null;
    target.sinaLayout = null;
    target.wechatLayout = null;
    target.qqLayout = null;
    target.authAccountDingTalkStatus = null;
    target.authAccountBindDingTalk = null;
    target.dingTalkLayout = null;
    target.authAccountFeiShuStatus = null;
    target.authAccountBindFeiShu = null;
    target.feiShuLayout = null;
    target.authAccountQiYeWeiXinStatus = null;
    target.authAccountBindQiYeWeiXin = null;
    target.qiYeWeiXinLayout = null;

    // Removing each listener drops the anonymous class that holds the final target, so the views
    // no longer keep the activity reachable; these fields are non-null only if the constructor
    // completed, which every successful construction guarantees.
    weiboBindView.setOnClickListener(null);
    weiboBindView = null;
    weixinBindView.setOnClickListener(null);
    weixinBindView = null;
    qqBindView.setOnClickListener(null);
    qqBindView = null;
    dingTalkBindView.setOnClickListener(null);
    dingTalkBindView = null;
    feiShuBindView.setOnClickListener(null);
    feiShuBindView = null;
    qiYeWeiXinBindView.setOnClickListener(null);
    qiYeWeiXinBindView = null;
  }
}
