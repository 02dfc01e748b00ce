/*
 * Connects FingerLoginActivity's four annotated fields to views found by id and clears them again
 * in unbind. The one-argument constructor searches the window's decor view, so the layout must
 * already be set when it runs.
 */
package com.android.altano.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.altano.R;
import com.galveza.view.ScaleImageView.FbImageView;

public class FingerLoginActivity_ViewBinding implements Unbinder {
    private FingerLoginActivity target;

    public FingerLoginActivity_ViewBinding(FingerLoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FingerLoginActivity_ViewBinding(FingerLoginActivity target, View source) {
        this.target = target;

        // Each lookup is required: if the id is missing or the view has a different type, an
        // exception names the field.
        target.startFinger = Utils.findRequiredViewAsType(source, R.id.start_finger, "field 'startFinger'", LinearLayout.class);
        target.loginAvatar = Utils.findRequiredViewAsType(source, R.id.login_avatar, "field 'loginAvatar'", FbImageView.class);
        target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", TextView.class);
        target.toLogin = Utils.findRequiredViewAsType(source, R.id.to_login, "field 'toLogin'", TextView.class);
    }

    @Override
    public void unbind() {
        FingerLoginActivity target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes this binding unusable, even for a later unbind call.
        this.target = null;

        target.startFinger = null;
        target.loginAvatar = null;
        target.loginName = null;
        target.toLogin = null;
    }
}
