/*
 * Connects AuthAccountActivity's annotated fields to views in its layout and sends clicks on the
 * three bind buttons to its onClick. The constructor looks up each view by id and casts it to the
 * field's type. For the buttons it also keeps the view so that unbind can remove the listener
 * later. unbind clears the activity's fields and those listeners, and it may run only once per
 * binding.
 */
package com.galveza.component_ayprivate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * ButterKnife.bind in onCreate creates one instance, and onDestroy releases it through the
 * returned Unbinder.
 */
public class AuthAccountActivity_ViewBinding implements Unbinder {
    private AuthAccountActivity target;

    /**
     * Kept only so that unbind can reach these views after the activity's fields have been
     * cleared.
     */
    private View weiboClickView;
    private View weixinClickView;
    private View qqClickView;

    @UiThread
    public AuthAccountActivity_ViewBinding(AuthAccountActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set; onCreate
        // calls ButterKnife.bind after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthAccountActivity_ViewBinding(final AuthAccountActivity target, View source) {
        this.target = target;

        // Fails with a message naming the field if the id is missing from the layout or has
        // another view type.
        target.authAccountLayout = Utils.findRequiredViewAsType(source, R.id.auth_account_layout, "field 'authAccountLayout'", LinearLayout.class);
        target.authAccountWeiboStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_weibo_status, "field 'authAccountWeiboStatus'", TextView.class);
        // One lookup serves both the field and the click binding, so the label in the error
        // message names both.
        View view = Utils.findRequiredView(source, R.id.auth_account_bind_weibo, "field 'authAccountBindWeibo' and method 'onClick'");
        target.authAccountBindWeibo = Utils.castView(view, R.id.auth_account_bind_weibo, "field 'authAccountBindWeibo'", TextView.class);
        weiboClickView = view;
        // The debouncing listener ignores a repeated click that arrives while the previous one is
        // still being handled, so a quick double tap does not start two link flows.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.authAccountWeixinStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_weixin_status, "field 'authAccountWeixinStatus'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.auth_account_bind_weixin, "field 'authAccountBindWeixin' and method 'onClick'");
        target.authAccountBindWeixin = Utils.castView(view2, R.id.auth_account_bind_weixin, "field 'authAccountBindWeixin'", TextView.class);
        weixinClickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.authAccountQqStatus = Utils.findRequiredViewAsType(source, R.id.auth_account_qq_status, "field 'authAccountQqStatus'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.auth_account_bind_qq, "field 'authAccountBindQq' and method 'onClick'");
        target.authAccountBindQq = Utils.castView(view3, R.id.auth_account_bind_qq, "field 'authAccountBindQq'", TextView.class);
        qqClickView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.sinaLayout = Utils.findRequiredViewAsType(source, R.id.sina_layout, "field 'sinaLayout'", RelativeLayout.class);
        target.wechatLayout = Utils.findRequiredViewAsType(source, R.id.wechat_layout, "field 'wechatLayout'", RelativeLayout.class);
        target.qqLayout = Utils.findRequiredViewAsType(source, R.id.qq_layout, "field 'qqLayout'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call finds the target already null and throws.
        AuthAccountActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every bound field so that the activity's code no longer reaches the released
        // views.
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

        // Removes the listeners, which hold the activity, from the button views.
        weiboClickView.setOnClickListener(null);
        weiboClickView = null;
        weixinClickView.setOnClickListener(null);
        weixinClickView = null;
        qqClickView.setOnClickListener(null);
        qqClickView = null;
    }
}
