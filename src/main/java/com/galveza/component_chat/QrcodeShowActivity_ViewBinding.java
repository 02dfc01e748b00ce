/*
 * Binds the five annotated views of QrcodeShowActivity to its fields by resource id and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view check, so a missing view or a
 * view of the wrong type fails at bind time. unbind nulls every field and drops the target, so a
 * second unbind throws.
 */
package com.galveza.component_chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galveza.view.ScaleImageView.FbImageView;

public class QrcodeShowActivity_ViewBinding implements Unbinder {
    private QrcodeShowActivity target;

    public QrcodeShowActivity_ViewBinding(QrcodeShowActivity target) {
        // Uses the activity window's decor view as the root in which the views are looked up.
        this(target, target.getWindow().getDecorView());
    }

    public QrcodeShowActivity_ViewBinding(QrcodeShowActivity target, View source) {
        this.target = target;

        // The description string names the field in the error thrown when the view is missing or
        // has another type.
        target.qrcodeImg = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_qrcodeImg, "field 'qrcodeImg'",
                ImageView.class);
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_avatarImg, "field 'avatarImg'",
                FbImageView.class);
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_name, "field 'nameTv'",
                TextView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.activity_qrcode_tip, "field 'tipTv'",
                TextView.class);
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'",
                ContentLoadingProgressBar.class);
    }

    @Override
    public void unbind() {
        QrcodeShowActivity target = this.target;
        // target is cleared below, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrcodeImg = null;
        target.avatarImg = null;
        target.nameTv = null;
        target.tipTv = null;
        target.loadingBar = null;

    }
}
