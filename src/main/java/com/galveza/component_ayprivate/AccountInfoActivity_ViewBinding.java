/*
 * Binds the account info activity's view fields to views found by id under a root view, and clears
 * them again on unbind. The constructor looks up twelve views, each by a fixed id and expected
 * type, and assigns them to the activity's fields. unbind nulls the same twelve fields. unbind
 * works only once, because the first call clears the stored target and a later call then throws.
 */
package com.galveza.component_ayprivate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_ayprivate.view.ItemTextSetView;
import com.galveza.view.ScaleImageView.FbImageView;

/**
 * 我的用户资料页面
 */

public class AccountInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live; unbind sets it to null to mark them cleared.
     */
    private AccountInfoActivity target;

    /**
     * Searches the activity's whole window, with its decor view as the root.
     */
    public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
        this.target = target;

        // Each lookup casts the view to the given type; Butter Knife puts the quoted field name in
        // the error it raises when a required view is missing or has another type.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.item_home_private_photo_post, "field 'photoView'", FbImageView.class);
        target.avatarLinear = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_avatar_linear, "field 'avatarLinear'", LinearLayout.class);
        target.qianmingLinear = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_qianming_linear, "field 'qianmingLinear'", LinearLayout.class);
        target.qianmingTextView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_qianming_tv, "field 'qianmingTextView'", TextView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_name, "field 'nameView'", ItemTextSetView.class);
        target.sexView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_sex, "field 'sexView'", ItemTextSetView.class);
        target.birthView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_birth, "field 'birthView'", ItemTextSetView.class);
        target.qrcodeView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_qrcode, "field 'qrcodeView'", LinearLayout.class);
        target.mainRoleView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_main_role, "field 'mainRoleView'", ItemTextSetView.class);
        target.exRoleView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_ex_role, "field 'exRoleView'", ItemTextSetView.class);
        target.mobileView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_mobile, "field 'mobileView'", ItemTextSetView.class);
        target.emailView = Utils.findRequiredViewAsType(source, R.id.activity_ayprivate_accountinfo_email, "field 'emailView'", ItemTextSetView.class);
    }

    @Override
    public void unbind() {
        AccountInfoActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling every field drops the activity's references to the bound views.
        target.photoView = null;
        target.avatarLinear = null;
        target.qianmingLinear = null;
        target.qianmingTextView = null;
        target.nameView = null;
        target.sexView = null;
        target.birthView = null;
        target.qrcodeView = null;
        target.mainRoleView = null;
        target.exRoleView = null;
        target.mobileView = null;
        target.emailView = null;
    }
}
