/*
 * Assigns the login fragment's seven annotated view fields from views looked up by ID under the
 * given root, and nulls them again on unbind. Each lookup throws an exception naming the field if
 * the ID is missing or the view has another type, so the layout and the field types must stay in
 * step.
 */
package com.galveza.component_login.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.component_login.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class XinGongLoginFragmemt_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null.
     */
    private XinGongLoginFragmemt target;

    public XinGongLoginFragmemt_ViewBinding(XinGongLoginFragmemt target, View source) {
        this.target = target;

        target.fb_login_icon = Utils.findRequiredViewAsType(source, R.id.fb_login_icon, "field 'fb_login_icon'", FbImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.cardNumAuto, "field 'mUserName'", AutoCompleteTextView.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.Pass, "field 'mPwd'", EditText.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.login, "field 'submit'", Button.class);
        target.rememberUser = Utils.findRequiredViewAsType(source, R.id.remember_user, "field 'rememberUser'", CheckBox.class);
        target.rememberPwd = Utils.findRequiredViewAsType(source, R.id.remember_pwd, "field 'rememberPwd'", CheckBox.class);
        target.login_info = Utils.findRequiredViewAsType(source, R.id.login_info, "field 'login_info'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        XinGongLoginFragmemt target = this.target;
        // Unbinding is allowed once: target is nulled before the fields are cleared, so a second
        // call sees null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fb_login_icon = null;
        target.mUserName = null;
        target.mPwd = null;
        target.submit = null;
        target.rememberUser = null;
        target.rememberPwd = null;
        target.login_info = null;
    }
}
